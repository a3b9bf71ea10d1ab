/*
 * Wraps each account call on the API from RetrofitUtil.getDemoApi and passes the result through
 * io. Arguments are forwarded in the order they are received. Every method takes key, sign and
 * timeStamp first and hands them on unchanged; none of them computes these values. Changing a
 * phone number or an email is a check call followed by a bind call that carries the first step's
 * code as oldCode. The class holds no state, so one instance can serve any number of callers.
 */
package com.talrivel.saas.model;

import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.JudgeThirdPartySignEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.SubjectTypeEntity;
import com.talrivel.saas.util.RetrofitUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 账号：登录、注册、验证码、绑定、个人资料、密码、科目、注销的请求。请求在 io 线程发出，结果回到主线程。
 */
public class AccountModel {

    /** QQ、微信登录开关 */
    public Observable<JudgeThirdPartySignEntity> judgeThirdPartySign(String key, String sign, String timeStamp) {
        // Nothing is sent here: the Retrofit Observable starts its request only when a caller
        // subscribes, and each new subscription sends the request again.
        return io(RetrofitUtil.getDemoApi().judgeThirdPartySign(key, sign, timeStamp));
    }

    /** 账号（手机号或邮箱）密码登录；status 为 MOBILE、SUBJECT 时还要绑定手机号、选择科目 */
    public Observable<PublicEntity> login(String key, String sign, String timeStamp, String account, String password) {
        // account may be a mobile number or an email. The model passes it as one string without
        // checking which it is.
        return io(RetrofitUtil.getDemoApi().login(key, sign, timeStamp, account, password));
    }

    /** 第三方登录（appType：平台名，openId：平台的用户标识）；未绑定手机号时 status 为 MOBILE */
    public Observable<PublicEntity> thirdLogin(String key, String sign, String timeStamp, String appType, String openId) {
        return io(RetrofitUtil.getDemoApi().thirdLogin(key, sign, timeStamp, appType, openId));
    }

    /** 第三方登录的会话绑定手机号之后完成登录，entity 带 userKeyWord、userStatus */
    public Observable<PublicEntity> loginBinding(String key, String sign, String timeStamp, String sessionId) {
        return io(RetrofitUtil.getDemoApi().loginBinding(key, sign, timeStamp, sessionId));
    }

    /** 发短信验证码；type：REGISTER 注册，FORGET 忘记密码，PERFECT 补全资料，BIND 绑定，UPDATE 验证原手机号 */
    public Observable<PublicEntity> sendMobileCode(String key, String sign, String timeStamp, String mobile, String type) {
        // type is passed through as given; the model does not check it against the values listed
        // above.
        return io(RetrofitUtil.getDemoApi().sendMobileCode(key, sign, timeStamp, mobile, type));
    }

    /** 发邮箱验证码；type：BIND 绑定，UPDATE 验证原邮箱 */
    public Observable<PublicEntity> sendEmailCode(String key, String sign, String timeStamp, String email, String type) {
        return io(RetrofitUtil.getDemoApi().sendEmailCode(key, sign, timeStamp, email, type));
    }

    /** 手机号注册 */
    public Observable<PublicEntity> registerAccount(String key, String sign, String timeStamp, String mobile, String code, String password) {
        return io(RetrofitUtil.getDemoApi().registerAccount(key, sign, timeStamp, mobile, code, password));
    }

    /** 第三方登录后补全资料（手机号、验证码） */
    public Observable<PublicEntity> completeInformation(String key, String sign, String timeStamp, String sessionId, String mobile, String code) {
        return io(RetrofitUtil.getDemoApi().completeInformation(key, sign, timeStamp, sessionId, mobile, code));
    }

    /** 会话（sessionId）的用户绑定手机号 */
    public Observable<PublicEntity> bindingPhoneNum(String key, String sign, String timeStamp, String sessionId, String mobile, String code) {
        return io(RetrofitUtil.getDemoApi().bindingPhoneNum(key, sign, timeStamp, sessionId, mobile, code));
    }

    /** 更换手机号第一步：验证原手机号 */
    public Observable<PublicEntity> checkBindingPhoneNum(String key, String sign, String timeStamp, String userId, String mobile, String code, String type) {
        // userId is sent as a String here, as in every method of this class that takes a userId.
        return io(RetrofitUtil.getDemoApi().checkBindingPhoneNum(key, sign, timeStamp, userId, mobile, code, type));
    }

    /** 更换手机号第二步：绑定新手机号，oldCode 为第一步的验证码 */
    public Observable<PublicEntity> bindingPhoneNumNew(String key, String sign, String timeStamp, String userId, String mobile, String code, String oldCode) {
        // oldCode is sent together with the new mobile and code, so the first step's code must
        // still be at hand when this call is made.
        return io(RetrofitUtil.getDemoApi().bindingPhoneNumNew(key, sign, timeStamp, userId, mobile, code, oldCode));
    }

    /** 更换邮箱第一步：验证原邮箱 */
    public Observable<PublicEntity> checkBindingEmailNum(String key, String sign, String timeStamp, String userId, String email, String code) {
        return io(RetrofitUtil.getDemoApi().checkBindingEmailNum(key, sign, timeStamp, userId, email, code));
    }

    /** 绑定邮箱；更换时 oldCode 为第一步的验证码 */
    public Observable<PublicEntity> bindingEmailNum(String key, String sign, String timeStamp, String userId, String email, String code, String oldCode) {
        return io(RetrofitUtil.getDemoApi().bindingEmailNum(key, sign, timeStamp, userId, email, code, oldCode));
    }

    /** 修改个人资料，只改传了的项；生日只能填写一次 */
    public Observable<PublicEntity> updateUserInfo(String key, String sign, String timeStamp, String userId, String nickname, String realName, String userInfo, String gender, String birthday) {
        // All nine arguments are forwarded by position, so nickname, realName, userInfo, gender
        // and birthday must arrive in exactly this order.
        return io(RetrofitUtil.getDemoApi().updateUserInfo(key, sign, timeStamp, userId, nickname, realName, userInfo, gender, birthday));
    }

    /** 上传图片（image 为 Base64 的图片内容），entity 为文件名到图片链接 */
    public Observable<ImgEntity> uploadImg(String key, String sign, String timeStamp, String userId, String fileName, String image) {
        // image carries the whole Base64 file content in the request, so the request grows with
        // the size of the picture.
        return io(RetrofitUtil.getDemoApi().uploadImg(key, sign, timeStamp, userId, fileName, image));
    }

    /** 保存头像链接 */
    public Observable<PublicEntity> updateUserAvatar(String key, String sign, String timeStamp, String userId, String avatar) {
        return io(RetrofitUtil.getDemoApi().updateUserAvatar(key, sign, timeStamp, userId, avatar));
    }

    /** 修改密码 */
    public Observable<PublicEntity> updatePassword(String key, String sign, String timeStamp, String userId, String oldPassword, String password) {
        return io(RetrofitUtil.getDemoApi().updatePassword(key, sign, timeStamp, userId, oldPassword, password));
    }

    /** 用短信验证码重设密码 */
    public Observable<PublicEntity> resetPassword(String key, String sign, String timeStamp, String mobile, String code, String password) {
        return io(RetrofitUtil.getDemoApi().resetPassword(key, sign, timeStamp, mobile, code, password));
    }

    /** 注销账号 */
    public Observable<PublicEntity> cancelAccount(String key, String sign, String timeStamp, String userId) {
        return io(RetrofitUtil.getDemoApi().cancelAccount(key, sign, timeStamp, userId));
    }

    /** 已绑定的第三方平台名 */
    public Observable<BaseBean<List<String>>> queryThirdBinding(String key, String sign, String timeStamp, String userId) {
        // Unlike the other calls, this one returns a BaseBean that wraps a plain List of strings.
        return io(RetrofitUtil.getDemoApi().queryThirdBinding(key, sign, timeStamp, userId));
    }

    /** 绑定第三方账号 */
    public Observable<PublicEntity> bindThirdParty(String key, String sign, String timeStamp, String userId, String appType, String openId) {
        return io(RetrofitUtil.getDemoApi().bindThirdParty(key, sign, timeStamp, userId, appType, openId));
    }

    /** 解除第三方账号绑定 */
    public Observable<PublicEntity> unbindThirdParty(String key, String sign, String timeStamp, String userId, String appType) {
        return io(RetrofitUtil.getDemoApi().unbindThirdParty(key, sign, timeStamp, userId, appType));
    }

    /** 店铺的科目，会话用户已选的 checked 为 true */
    public Observable<SubjectTypeEntity> getSubjectList(String key, String sign, String timeStamp, String sessionId) {
        return io(RetrofitUtil.getDemoApi().getSubjectList(key, sign, timeStamp, sessionId));
    }

    /** 保存会话用户的科目（subjectIds 逗号分隔），entity 为用户信息 */
    public Observable<PublicEntity> saveUserSubject(String key, String sign, String timeStamp, String sessionId, String subjectIds) {
        return io(RetrofitUtil.getDemoApi().saveUserSubject(key, sign, timeStamp, sessionId, subjectIds));
    }

    /**
     * Where subscribeOn sits in the chain does not matter, but observeOn affects only what follows
     * it. Any operator a caller adds to the returned Observable therefore also runs on the main
     * thread, so heavy work added there would block the UI.
     */
    private static <T> Observable<T> io(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
