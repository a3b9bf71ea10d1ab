/*
 * Loads the signed-in user's profile, uploads image files, saves an avatar link, and edits
 * nickname, gender and birthday, reporting each outcome to the view. Every request reads the user
 * id from preferences, builds a parameter map, signs it, and passes KEY, the signature and the
 * map's timestamp to a model. The profile, avatar and info calls share ParameterUtils's static map
 * and reset it first, while image upload builds its own map for each file. Uploading an image and
 * saving the avatar link are separate calls, and the link reaches updataUserAvatar as a plain
 * string.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Base64;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.PersonalCenterContract;
import com.talrivel.saas.model.AccountModel;
import com.talrivel.saas.model.MeFragmentModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人资料：取资料，上传头像图片并保存链接，修改性别、生日。
 */
public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.View> implements PersonalCenterContract.Presenter {
    /**
     * Passed as the first argument of every model call in this class, next to the signature
     * computed from that call's parameter map.
     */
    private static final String KEY = "vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L";
    /**
     * One AccountModel serves upload, avatar and info updates; getUserInfo instead creates a new
     * MeFragmentModel for each call.
     */
    private final AccountModel model = new AccountModel();

    public PersonalCenterPresenter(Context context) {
        mContext = context;
    }

    /**
     * Read on each call rather than cached, so a request always uses the id stored at that moment,
     * converted from long to its decimal text.
     */
    private String userId() {
        return String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY));
    }

    @Override
    public void getUserInfo() {
        String userId = userId();
        // Reset clears fields left in the shared map by any earlier request, so the signature
        // covers only userId here; the timestamp sent is read back from the same map, so the
        // signed and sent values agree.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Both the success and error paths call showContentView before reporting, so the loading
        // view never stays up after a reply or failure.
        mView.showLoadingView();
        addSubscription(new MeFragmentModel().getPersonalData(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId)
                .subscribe(entity -> {
                    mView.showContentView();
                    // A reply flagged successful but carrying no entity is treated as an error and
                    // shows the server's message.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    mView.showContentView();
                    mView.showDataError("获取个人资料失败，请稍后重试");
                }));
    }

    /**
     * 逐个上传图片（内容 Base64 编码后签名发送），每张上传成功回调一次 updateImg
     */
    @Override
    public void updateImg(List<File> files) {
        String userId = userId();
        // Files go out in list order. observeOn moves reading and encoding onto an io thread, and
        // concatMap starts the next upload only after the previous one finishes, so the view gets
        // results in file order. Any error ends the chain, so files after a failing one are not
        // sent. An empty list completes without calling the view.
        addSubscription(Observable.fromIterable(files)
                .observeOn(Schedulers.io())
                .concatMap(file -> {
                    // NO_WRAP produces one unbroken line of Base64, so the value that is signed is
                    // exactly the value sent as the image parameter.
                    String image = Base64.encodeToString(read(file), Base64.NO_WRAP);
                    // Each file gets its own TreeMap and its own timestamp, set by hand below, so
                    // the signature does not depend on the shared ParameterUtils map while this
                    // chain runs on the io thread.
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put(Constant.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
                    params.put("userId", userId);
                    params.put("fileName", file.getName());
                    params.put("image", image);
                    return model.uploadImg(KEY, ParameterUtils.getSign(params), params.get(Constant.TIME_STAMP), userId, file.getName(), image);
                })
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.updateImg(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("头像上传失败，请稍后重试")));
    }

    /**
     * Reads the whole file into an array sized from file.length(). Any IOException propagates out
     * of concatMap to the upload error handler. The stream is closed by try-with-resources.
     */
    private static byte[] read(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // An empty file gives a zero-length array, the loop does not run, and an empty Base64
            // string is sent.
            byte[] bytes = new byte[(int) file.length()];
            int n = 0;
            // A single read may return fewer bytes than asked, so this loops until the array is
            // full or the stream reports end with -1. For example, a 10-byte file read as 4 then 6
            // bytes ends with n = 10.
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return bytes;
        }
    }

    /**
     * 保存头像链接；成功时服务端提示"头像保存成功"，页面据此只更新头像
     */
    @Override
    public void updataUserAvatar(String avatarUrl) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("avatar", avatarUrl);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // Sends userId and avatar, signed in the same map; the link is used exactly as given.
        addSubscription(model.updateUserAvatar(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, avatarUrl)
                .subscribe(entity -> {
                    // Unlike getUserInfo, a successful reply with a null entity still goes to
                    // showDataSuccess.
                    if (entity.isSuccess()) {
                        mView.showDataSuccess(entity);
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("头像保存失败，请稍后重试")));
    }

    /**
     * 修改昵称、性别、生日中传了的项，成功时 applyResult
     */
    @Override
    public void updateUserInfo(String nickname, String gender, String birthday) {
        String userId = userId();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", userId);
        ParameterUtils.putParams("nickname", nickname);
        ParameterUtils.putParams("gender", gender);
        ParameterUtils.putParams("birthday", birthday);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        // The two null arguments between nickname and gender are not put into the signed map; only
        // the three given fields and userId are signed.
        addSubscription(model.updateUserInfo(KEY, ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), userId, nickname, null, null, gender, birthday)
                .subscribe(entity -> {
                    if (entity.isSuccess()) {
                        mView.applyResult();
                    } else {
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> mView.showDataError("修改失败，请稍后重试")));
    }
}
