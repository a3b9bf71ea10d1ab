package com.talrivel.saas.api;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.SelectionPlatformEntity;
import com.talrivel.saas.entity.TenantCheckEntity;
import com.talrivel.saas.entity.TenantInfoEntity;
import com.talrivel.saas.entity.VersionCheckEntity;
import com.talrivel.saas.entity.ChooseBannerEntity;
import com.talrivel.saas.entity.ClassRoomKindEntity;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.entity.IntegralNameEntity;
import com.talrivel.saas.entity.LastPlayHistoryEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.entity.StudyCenterEntity;
import com.talrivel.saas.entity.StudyNewEntity;
import com.talrivel.saas.entity.StudyNewFreeLiveEntity;
import com.talrivel.saas.entity.StudyNewMajorEntity;
import com.talrivel.saas.entity.SubjectTypeEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayCodeInfoEntity;
import com.talrivel.saas.entity.PlayInfoEntity;
import com.talrivel.saas.entity.PostRecord;
import com.talrivel.saas.entity.ShopSwitchEntity;
import com.talrivel.saas.entity.LiveInteractiveEntity;
import com.talrivel.saas.exam.entity.SelfEvaluationEntity;
import com.talrivel.saas.entity.ContractStatusEntity;
import com.talrivel.saas.entity.FunctionSwitchEntity;
import com.talrivel.saas.entity.SystemMessageEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;
import java.util.List;
import com.talrivel.saas.entity.JudgeThirdPartySignEntity;
import com.talrivel.saas.entity.ImgEntity;
import com.talrivel.saas.entity.SubmitOrderEntity;
import com.talrivel.saas.entity.RefreshPriceEntity;
import com.talrivel.saas.entity.CreatOrderEntity;
import com.talrivel.saas.entity.QueryPayTypeEntity;
import com.talrivel.saas.entity.GoToPayEntity;
import com.talrivel.saas.entity.PaySuccessEntity;
import com.talrivel.saas.entity.PayAgainEnity;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.entity.OrderDetailEntity;
import com.talrivel.saas.entity.UserMemberListEntity;
import com.talrivel.saas.entity.CheckAgentAccountEntity;
import com.talrivel.saas.entity.SettlementIncomeEntity;
import com.talrivel.saas.entity.SettlementListEntity;
import com.talrivel.saas.entity.AgentIncomeEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.QuestionDetailEntity;
import com.talrivel.saas.entity.QuestionListEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.TopicDetailsEntity;
import com.talrivel.saas.entity.CheckInEntity;
import com.talrivel.saas.entity.ExamForCourseEntity;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.entity.CollectionQuestionEntity;
import com.talrivel.saas.exam.entity.CreateCustomExamEntity;
import com.talrivel.saas.exam.entity.ExamCardEntity2;
import com.talrivel.saas.exam.entity.ExamCountEntity;
import com.talrivel.saas.exam.entity.ExamHistoryEntity;
import com.talrivel.saas.exam.entity.ExamPaperListEntity;
import com.talrivel.saas.exam.entity.ExamPointEntity;
import com.talrivel.saas.exam.entity.ExamQuestionEntity;
import com.talrivel.saas.exam.entity.ExamQusDetailsEntity;
import com.talrivel.saas.exam.entity.MyExamCountEntity;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.entity.ArticleDetailEntity;
import com.talrivel.saas.entity.ArticleListEntity;
import com.talrivel.saas.entity.ClassDetailEntity;
import com.talrivel.saas.entity.ClassListEntity;
import com.talrivel.saas.entity.UserMemberBuyRecord;
import com.talrivel.saas.entity.UserMemberEntity;

/**
 * 平台接口。每个方法：@FormUrlEncoded @POST("api/<方法名>")，前三个参数是 key、sign、timeStamp，
 * 其后每个参数的 @Field 名与调用方 ParameterUtils.putParams 的键相同；未参与签名的值用 @Query。
 * 请求地址由 DuipiBaseUrlInterceptor 换成 Address.API_URL。
 */
public interface DemoApi {

    // ---- 启动：商户、底部导航、版本、弹窗广告

    /** 当前商户（请求头 shopKey）的底部导航 */
    @FormUrlEncoded
    @POST("api/getBottomNavigation")
    Observable<BottomNavigationEntity> getBottomNavigation(@Field("key") String key, @Field("sign") String sign,
                                                           @Field("timeStamp") String timeStamp);

    /** 安卓最新版本 */
    @FormUrlEncoded
    @POST("api/checkVersion")
    Observable<VersionCheckEntity> checkVersion(@Field("key") String key, @Field("sign") String sign,
                                                @Field("timeStamp") String timeStamp);

    /** 本设备的弹窗广告 */
    @FormUrlEncoded
    @POST("api/getDialogAD")
    Observable<ADEntity> getDialogAD(@Field("key") String key, @Field("sign") String sign,
                                     @Field("timeStamp") String timeStamp, @Field("mobileId") String mobileId);

    /** 关闭弹窗广告 */
    @FormUrlEncoded
    @POST("api/ADClose")
    Observable<ADEntity> ADClose(@Field("key") String key, @Field("sign") String sign,
                                 @Field("timeStamp") String timeStamp,
                                 @Field("popupSloganDetailId") String popupSloganDetailId);

    /** 可选商户列表 */
    @FormUrlEncoded
    @POST("api/getTenantList")
    Observable<SelectionPlatformEntity> getTenantList(@Field("key") String key, @Field("sign") String sign,
                                                      @Field("timeStamp") String timeStamp);

    /** 商户是否已下线 */
    @FormUrlEncoded
    @POST("api/checkTenant")
    Observable<TenantCheckEntity> checkTenant(@Field("key") String key, @Field("sign") String sign,
                                              @Field("timeStamp") String timeStamp, @Field("id") long id);

    /** 按商户标识（输入或扫码所得）查商户 */
    @FormUrlEncoded
    @POST("api/getTenantInfo")
    Observable<TenantInfoEntity> getTenantInfo(@Field("key") String key, @Field("sign") String sign,
                                               @Field("timeStamp") String timeStamp, @Field("dataKey") String dataKey);


    // ---- home（首页、发现、搜索、讲师）----

    /** 首页轮播图 */
    @FormUrlEncoded
    @POST("api/getBanner")
    Observable<ChooseBannerEntity> getBanner(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 首页直播、云课堂、推荐、精选、热销课程和讲师 */
    @FormUrlEncoded
    @POST("api/getLiveCourseLive")
    Observable<StudyNewEntity> getLiveCourseLive(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 首页科目和资讯标题 */
    @FormUrlEncoded
    @POST("api/getMajorList")
    Observable<StudyNewMajorEntity> getMajorList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 首页免费直播 */
    @FormUrlEncoded
    @POST("api/getFreeLive")
    Observable<StudyNewFreeLiveEntity> getFreeLive(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId);

    /** 最后一次学习记录 */
    @FormUrlEncoded
    @POST("api/getLastHistory")
    Observable<LastPlayHistoryEntity> getLastHistory(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId);

    /** 直播公开课的科目分类 */
    @FormUrlEncoded
    @POST("api/getClassRoomKind")
    Observable<ClassRoomKindEntity> getClassRoomKind(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 直播公开课列表（subjectId 为空是全部科目；orderType 0 综合，1 最新，2 最热） */
    @FormUrlEncoded
    @POST("api/getClassRoomLiveList")
    Observable<LiveCourseListEntity> getClassRoomLiveList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                          @Field("subjectId") String subjectId, @Field("orderType") String orderType,
                                                          @Field("currentPage") String currentPage);

    /** 全局搜索：课程、讲师、试卷、资讯 */
    @FormUrlEncoded
    @POST("api/globalSearch")
    Observable<SearchResultsEntity> globalSearch(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("userId") String userId, @Field("keyword") String keyword);

    /** 讲师列表 */
    @FormUrlEncoded
    @POST("api/getExperList")
    Observable<ExperListEntity> getExperList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("currentPage") String currentPage);

    // ---- me（我的、学习中心）----

    /** 用户课程涉及的专业分类（学习中心筛选） */
    @FormUrlEncoded
    @POST("api/findUserSubject")
    Observable<SubjectTypeEntity> findUserSubject(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                  @Field("userId") long userId);

    /** 学习中心基础数据 */
    @FormUrlEncoded
    @POST("api/getStudyCenterBasicData")
    Observable<StudyCenterEntity> getStudyCenterBasicData(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                          @Field("userId") long userId);

    /** 学习中心：我的课程（expire "true" 只看有效期内的；orderType asc/desc） */
    @FormUrlEncoded
    @POST("api/getStudyCenterCourseList")
    Observable<StudyCenterEntity> getStudyCenterCourseList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                           @Field("courseName") String courseName, @Field("expire") String expire,
                                                           @Field("subjectIds") String subjectIds, @Field("orderType") String orderType,
                                                           @Field("userId") long userId, @Field("currentPage") int currentPage);

    /** 积分的名称 */
    @FormUrlEncoded
    @POST("api/getIntegralName")
    Observable<IntegralNameEntity> getIntegralName(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId);

    /** 用户可以领取的优惠券 */
    @FormUrlEncoded
    @POST("api/getUsersCouponList")
    Observable<CouponActivityEntity> getUsersCouponList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                        @Field("userId") String userId);
    // ---- 课程(course)：详情、目录、播放校验、播放码、店铺开关、学习记录

    /** 课程详情 */
    @FormUrlEncoded
    @POST("api/getCourseDetail")
    Observable<CourseDetailEntity.DetailEntity> getCourseDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                                @Field("userId") String userId, @Field("courseId") String courseId);

    /** 课程信息；套餐时带套餐内的课程 */
    @FormUrlEncoded
    @POST("api/getPackageCourseLit")
    Observable<CourseDetailEntity.DirectoryNewCourseEntity> getPackageCourseLit(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                                                @Field("courseId") String courseId, @Field("userId") String userId);

    /** 一门课程的目录；buyCourseId 为购买的课程(套餐) */
    @FormUrlEncoded
    @POST("api/getCourseDirectory")
    Observable<CourseDetailEntity.DirectoryNewCatalogEntity> getCourseDirectory(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                                                @Field("courseId") String courseId, @Field("buyCourseId") String buyCourseId, @Field("userId") String userId);

    /** 播放校验：能否播放、试听、是否需购买，以及播放签名 */
    @FormUrlEncoded
    @POST("api/getVideoPlaySign")
    Observable<PlayInfoEntity> getVideoPlaySign(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                @Field("courseId") String courseId, @Field("catalogId") String catalogId, @Field("userId") String userId,
                                                @Field("buyCourseId") String buyCourseId, @Field("prevCatalogId") String prevCatalogId);

    /** 用播放签名换取章节的播放信息 */
    @FormUrlEncoded
    @POST("api/getVideoPlayCode")
    Observable<PlayCodeInfoEntity> getVideoPlayCode(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                    @Field("palySign") String palySign);

    /** 店铺功能开关 */
    @FormUrlEncoded
    @POST("api/getShopSwitch")
    Observable<ShopSwitchEntity> getShopSwitch(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 提交本地缓存的学习流水与播放记录(JSON 数组) */
    @FormUrlEncoded
    @POST("api/postRecord")
    Observable<PostRecord> postRecord(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                      @Field("courseLearnFlowList") String courseLearnFlowList, @Field("coursePlayRecordList") String coursePlayRecordList);

    /** 检查登录状态；code 10002 表示账号已在其他设备登录 */
    @FormUrlEncoded
    @POST("api/loginCheck")
    Observable<PostRecord> loginCheck(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                      @Field("userId") long userId);

    /** 一次随堂练习的结果 */
    @FormUrlEncoded
    @POST("api/getExamReport")
    Observable<SelfEvaluationEntity> getExamReport(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("examRecordId") String examRecordId);

    /** 课程关联的班级 */
    @FormUrlEncoded
    @POST("api/getClassBindingCourse")
    Observable<LiveInteractiveEntity> getClassBindingCourse(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                            @Field("courseId") String courseId);


    // ---- core（页面基类）：商户功能开关、课程合同

    /** 商户的功能开关（课程详情是否用新版页面） */
    @FormUrlEncoded
    @POST("api/getFunctionSwitch")
    Observable<FunctionSwitchEntity> getFunctionSwitch(@Field("key") String key, @Field("sign") String sign,
                                                       @Field("timeStamp") String timeStamp);

    /** 课程的合同状态：NONE 不需要合同，SIGNED 已签署，UNSIGNED 需要签署 */
    @FormUrlEncoded
    @POST("api/checkContractStatus")
    Observable<ContractStatusEntity> checkContractStatus(@Field("key") String key, @Field("sign") String sign,
                                                         @Field("timeStamp") String timeStamp,
                                                         @Field("userId") String userId, @Field("courseId") String courseId);
    // ---- messages（系统消息、意见反馈）----

    /** 用户的系统消息，按页（currentPage 从 1 开始） */
    @FormUrlEncoded
    @POST("api/getSystemMessageList")
    Observable<SystemMessageEntity> getSystemMessageList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                         @Field("userId") long userId, @Field("currentPage") int currentPage);

    /** 确认（已读）一条系统消息 */
    @FormUrlEncoded
    @POST("api/confirmMessage")
    Observable<PublicEntity> confirmMessage(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                            @Field("id") String id, @Field("userId") String userId);

    /** 删除系统消息（id 为逗号分隔的多个消息 id） */
    @FormUrlEncoded
    @POST("api/deleteMessage")
    Observable<PublicEntity> deleteMessage(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                           @Field("id") String id);

    /** 意见反馈 */
    @FormUrlEncoded
    @POST("api/putSysFeedback")
    Observable<PublicEntity> putSysFeedback(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                            @Field("userId") String userId, @Field("contact") String contact,
                                            @Field("content") String content);


    // ---- home / me：未读消息、个人资料、推广员、领券 ----

    /** 用户未读消息数 */
    @FormUrlEncoded
    @POST("api/getUserUnreadMsg")
    Observable<UserUnreadMsgEntity> getUserUnreadMsg(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId);

    /** 个人资料（带店铺的推广开关 agentSwitch 和会员售卖开关 selaSwitch） */
    @FormUrlEncoded
    @POST("api/getPersonalData")
    Observable<PublicEntity> getPersonalData(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") String userId);

    /** 推广员审核状态：0 未申请，1 审核中，2 已通过，3 未通过 */
    @FormUrlEncoded
    @POST("api/checkAgentUser")
    Observable<BaseBean<Integer>> checkAgentUser(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("userId") String userId);

    /** 领取优惠券（couponIds 逗号分隔），entity 为领到的张数 */
    @FormUrlEncoded
    @POST("api/takeCourseCoupon")
    Observable<BaseBean<Integer>> takeCourseCoupon(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId, @Field("couponIds") String couponIds);

    // ---- 账号（account）：登录、第三方登录、注册、验证码、绑定手机号和邮箱、个人资料、密码、科目、注销 ----

    /** QQ、微信登录开关 */
    @FormUrlEncoded
    @POST("api/judgeThirdPartySign")
    Observable<JudgeThirdPartySignEntity> judgeThirdPartySign(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 账号（手机号或邮箱）密码登录；status 为 MOBILE、SUBJECT 时还要绑定手机号、选择科目 */
    @FormUrlEncoded
    @POST("api/login")
    Observable<PublicEntity> login(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("account") String account, @Field("password") String password);

    /** 第三方登录（appType：平台名，openId：平台的用户标识）；未绑定手机号时 status 为 MOBILE */
    @FormUrlEncoded
    @POST("api/thirdLogin")
    Observable<PublicEntity> thirdLogin(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("appType") String appType, @Field("openId") String openId);

    /** 第三方登录的会话绑定手机号之后完成登录，entity 带 userKeyWord、userStatus */
    @FormUrlEncoded
    @POST("api/loginBinding")
    Observable<PublicEntity> loginBinding(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId);

    /** 发短信验证码；type：REGISTER 注册，FORGET 忘记密码，PERFECT 补全资料，BIND 绑定，UPDATE 验证原手机号 */
    @FormUrlEncoded
    @POST("api/sendMobileCode")
    Observable<PublicEntity> sendMobileCode(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("type") String type);

    /** 发邮箱验证码；type：BIND 绑定，UPDATE 验证原邮箱 */
    @FormUrlEncoded
    @POST("api/sendEmailCode")
    Observable<PublicEntity> sendEmailCode(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("email") String email, @Field("type") String type);

    /** 手机号注册 */
    @FormUrlEncoded
    @POST("api/registerAccount")
    Observable<PublicEntity> registerAccount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /** 第三方登录后补全资料（手机号、验证码） */
    @FormUrlEncoded
    @POST("api/completeInformation")
    Observable<PublicEntity> completeInformation(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("mobile") String mobile, @Field("code") String code);

    /** 会话（sessionId）的用户绑定手机号 */
    @FormUrlEncoded
    @POST("api/bindingPhoneNum")
    Observable<PublicEntity> bindingPhoneNum(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("mobile") String mobile, @Field("code") String code);

    /** 更换手机号第一步：验证原手机号 */
    @FormUrlEncoded
    @POST("api/checkBindingPhoneNum")
    Observable<PublicEntity> checkBindingPhoneNum(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("mobile") String mobile, @Field("code") String code, @Field("type") String type);

    /** 更换手机号第二步：绑定新手机号，oldCode 为第一步的验证码 */
    @FormUrlEncoded
    @POST("api/bindingPhoneNumNew")
    Observable<PublicEntity> bindingPhoneNumNew(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("mobile") String mobile, @Field("code") String code, @Field("oldCode") String oldCode);

    /** 更换邮箱第一步：验证原邮箱 */
    @FormUrlEncoded
    @POST("api/checkBindingEmailNum")
    Observable<PublicEntity> checkBindingEmailNum(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("email") String email, @Field("code") String code);

    /** 绑定邮箱；更换时 oldCode 为第一步的验证码 */
    @FormUrlEncoded
    @POST("api/bindingEmailNum")
    Observable<PublicEntity> bindingEmailNum(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("email") String email, @Field("code") String code, @Field("oldCode") String oldCode);

    /** 修改个人资料，只改传了的项；生日只能填写一次 */
    @FormUrlEncoded
    @POST("api/updateUserInfo")
    Observable<PublicEntity> updateUserInfo(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("nickname") String nickname, @Field("realName") String realName, @Field("userInfo") String userInfo, @Field("gender") String gender, @Field("birthday") String birthday);

    /** 上传图片（image 为 Base64 的图片内容），entity 为文件名到图片链接 */
    @FormUrlEncoded
    @POST("api/uploadImg")
    Observable<ImgEntity> uploadImg(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("fileName") String fileName, @Field("image") String image);

    /** 保存头像链接 */
    @FormUrlEncoded
    @POST("api/updateUserAvatar")
    Observable<PublicEntity> updateUserAvatar(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("avatar") String avatar);

    /** 修改密码 */
    @FormUrlEncoded
    @POST("api/updatePassword")
    Observable<PublicEntity> updatePassword(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("oldPassword") String oldPassword, @Field("password") String password);

    /** 用短信验证码重设密码 */
    @FormUrlEncoded
    @POST("api/resetPassword")
    Observable<PublicEntity> resetPassword(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);

    /** 注销账号 */
    @FormUrlEncoded
    @POST("api/cancelAccount")
    Observable<PublicEntity> cancelAccount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /** 已绑定的第三方平台名 */
    @FormUrlEncoded
    @POST("api/queryThirdBinding")
    Observable<BaseBean<List<String>>> queryThirdBinding(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /** 绑定第三方账号 */
    @FormUrlEncoded
    @POST("api/bindThirdParty")
    Observable<PublicEntity> bindThirdParty(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("appType") String appType, @Field("openId") String openId);

    /** 解除第三方账号绑定 */
    @FormUrlEncoded
    @POST("api/unbindThirdParty")
    Observable<PublicEntity> unbindThirdParty(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("appType") String appType);

    /** 店铺的科目，会话用户已选的 checked 为 true */
    @FormUrlEncoded
    @POST("api/getSubjectList")
    Observable<SubjectTypeEntity> getSubjectList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId);

    /** 保存会话用户的科目（subjectIds 逗号分隔），entity 为用户信息 */
    @FormUrlEncoded
    @POST("api/saveUserSubject")
    Observable<PublicEntity> saveUserSubject(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("sessionId") String sessionId, @Field("subjectIds") String subjectIds);

    // ---- 订单（money）：下单、价格、支付、订单、会员 ----

    /** 要买的商品（shopData："id-类型-数量"）：名称、价格、可用优惠券、促销活动、余额 */
    @FormUrlEncoded
    @POST("api/getOrderData")
    Observable<SubmitOrderEntity> getOrderData(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("shopData") String shopData);

    /** 用促销活动、优惠券之后的价格 */
    @FormUrlEncoded
    @POST("api/getCommodityPrice")
    Observable<RefreshPriceEntity> getCommodityPrice(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    /** 创建订单（未支付） */
    @FormUrlEncoded
    @POST("api/createAppOrder")
    Observable<CreatOrderEntity> createAppOrder(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("payType") String payType, @Field("shopData") String shopData, @Field("activityId") String activityId, @Field("couponCode") String couponCode);

    /** 店铺开启的支付方式 */
    @FormUrlEncoded
    @POST("api/queryPayType")
    Observable<QueryPayTypeEntity> queryPayType(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 去支付：交给支付服务 */
    @FormUrlEncoded
    @POST("api/goToPay")
    Observable<GoToPayEntity> goToPay(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("orderNo") String orderNo, @Field("payType") String payType);

    /** 订单是否已支付 */
    @FormUrlEncoded
    @POST("api/checkPaySuccess")
    Observable<PaySuccessEntity> checkPaySuccess(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("orderNo") String orderNo);

    /** 未支付的订单重新支付 */
    @FormUrlEncoded
    @POST("api/payAgain")
    Observable<PayAgainEnity> payAgain(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("orderNo") String orderNo);

    /** 我的订单（page 从 1 起） */
    @FormUrlEncoded
    @POST("api/getMyOrderList")
    Observable<MyOrderEntity> getMyOrderList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("page") String page);

    /** 订单开通的课程和使用的优惠券 */
    @FormUrlEncoded
    @POST("api/getOrderInfo")
    Observable<OrderDetailEntity> getOrderInfo(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("orderId") String orderId);

    /** 可开通的会员 */
    @FormUrlEncoded
    @POST("api/queryUserMemberList")
    Observable<UserMemberListEntity> queryUserMemberList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    // ---- 推广（promotion）：申请推广员、结算账户、结算、收益 ----

    /** 推广员人数 */
    @FormUrlEncoded
    @POST("api/openExtension")
    Observable<BaseBean<Integer>> openExtension(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp);

    /** 申请成为推广员 */
    @FormUrlEncoded
    @POST("api/openAgentUser")
    Observable<PublicEntity> openAgentUser(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /** 推广员的结算账户 */
    @FormUrlEncoded
    @POST("api/queryAgentUserAccount")
    Observable<CheckAgentAccountEntity> queryAgentUserAccount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /** 绑定或更换结算账户（accountType：2 微信，1 支付宝） */
    @FormUrlEncoded
    @POST("api/bindAgentAccount")
    Observable<PublicEntity> bindAgentAccount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("accountType") String accountType, @Field("account") String account, @Field("name") String name);

    /** 可结算收益 */
    @FormUrlEncoded
    @POST("api/countAvailableIncome")
    Observable<BaseBean<Double>> countAvailableIncome(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("agentId") String agentId);

    /** 把可结算收益结算到某类账户 */
    @FormUrlEncoded
    @POST("api/settlementIncomeInfo")
    Observable<SettlementIncomeEntity> settlementIncomeInfo(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("accountType") String accountType);

    /** 结算记录（page 从 1 起） */
    @FormUrlEncoded
    @POST("api/querySettlementList")
    Observable<SettlementListEntity> querySettlementList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("agentId") String agentId, @Field("page") String page);

    /** 推广收益：合计和明细 */
    @FormUrlEncoded
    @POST("api/queryAgentIncome")
    Observable<AgentIncomeEntity> queryAgentIncome(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("page") String page);

    /** 一次结算的明细 */
    @FormUrlEncoded
    @POST("api/querySettlementDetail")
    Observable<AgentIncomeEntity> querySettlementDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("settlementId") String settlementId);

    /** 问答收益：合计和明细 */
    @FormUrlEncoded
    @POST("api/queryQaGains")
    Observable<AgentIncomeEntity> queryQaGains(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId, @Field("page") String page);

    /** 问答收益提现到余额 */
    @FormUrlEncoded
    @POST("api/cashQaGains")
    Observable<PublicEntity> cashQaGains(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp, @Field("userId") String userId);

    /** 我的优惠券（status 1 未使用，2 已使用，3 已过期） */
    @FormUrlEncoded
    @POST("api/getMyCouponList")
    Observable<CouponActivityEntity> getMyCouponList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId, @Field("status") String status);
    /** 观看流水(埋点) */
    @FormUrlEncoded
    @POST("api/savePlayRecordFlow")
    Observable<PublicEntity> savePlayRecordFlow(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                @Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                @Field("studyTime") String studyTime, @Field("materialTypeKey") String materialTypeKey,
                                                @Field("status") String status, @Field("buyCourseId") String buyCourseId,
                                                @Field("materialId") String materialId, @Field("position") String position);

    /** 页面访问次数(埋点) */
    @FormUrlEncoded
    @POST("api/savePageCount")
    Observable<PublicEntity> savePageCount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                           @Field("userId") String userId, @Field("pageType") String pageType);

    /** 登录设备(埋点) */
    @FormUrlEncoded
    @POST("api/recordUserDevice")
    Observable<PublicEntity> recordUserDevice(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                              @Field("userId") String userId, @Field("deviceModel") String deviceModel, @Field("osVersion") String osVersion);


    /** 我的问答：我提的问题 */
    @FormUrlEncoded
    @POST("api/getMyQuestionList")
    Observable<QuestionListEntity> getMyQuestionList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId, @Field("currentPage") String currentPage);

    /** 问题详情和它的回答、评论 */
    @FormUrlEncoded
    @POST("api/getQuestionDetail")
    Observable<QuestionDetailEntity> getQuestionDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                       @Field("userId") String userId, @Field("questionId") String questionId,
                                                       @Field("currentPage") String currentPage);

    /** 点赞或取消点赞，entity 为点过之后是否赞着 */
    @FormUrlEncoded
    @POST("api/likeQuestion")
    Observable<BaseBean<Boolean>> likeQuestion(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                               @Field("userId") String userId, @Field("questionId") String questionId);

    /** 评论一个问题 */
    @FormUrlEncoded
    @POST("api/commentQuestion")
    Observable<BaseBean<Object>> commentQuestion(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("userId") String userId, @Field("questionId") String questionId,
                                                 @Field("content") String content);
    // ---- 直播（live）：直播课程与线上小班课的详情、目录、免费报名、评价、课程优惠券 ----

    /** 直播课程详情（含最近一次直播、是否已报名） */
    @FormUrlEncoded
    @POST("api/getLiveDetailData")
    Observable<LiveCourseDetailEntity> getLiveDetailData(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                         @Field("userId") long userId, @Field("courseId") int courseId);

    /** 线上小班课详情（含剩余名额） */
    @FormUrlEncoded
    @POST("api/getClassroomLiveDetail")
    Observable<LiveCourseDetailEntity> getClassroomLiveDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                              @Field("userId") long userId, @Field("courseId") int courseId);

    /** 直播目录（章、节），带用户的学习进度 */
    @FormUrlEncoded
    @POST("api/getLiveCourseCatalog")
    Observable<LiveCourseDetailCatalogEntity> getLiveCourseCatalog(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                                   @Field("userId") long userId, @Field("courseId") int courseId);

    /** 免费报名：shopData 为 "课程id-类型-数量"（逗号分隔多件），只对 0 元课程生成已完成的订单 */
    @FormUrlEncoded
    @POST("api/createFreeOrder")
    Observable<PublicEntity> createFreeOrder(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") String userId, @Field("payType") String payType,
                                             @Field("shopData") String shopData, @Field("orderForm") String orderForm);

    /** 课程（或章节）的评价，分页 */
    @FormUrlEncoded
    @POST("api/getCourseComment")
    Observable<CourseDetailEntity.FeedBackEntity> getCourseComment(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                                  @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                                  @Field("currentPage") String currentPage);

    /** 课程可领的优惠券，receive 表示该用户已领取 */
    @FormUrlEncoded
    @POST("api/getCourseCouponList")
    Observable<CourseCouponEntity> getCourseCouponList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                       @Field("userId") String userId, @Field("courseId") String courseId);

    /** 评价一节课 */
    @FormUrlEncoded
    @POST("api/addCourseEvaluate")
    Observable<PublicEntity> addCourseEvaluate(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                               @Field("userId") String userId, @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                               @Field("score") String score, @Field("content") String content);

    /** 向讲师提问；packageId、catalogId 可为空 */
    @FormUrlEncoded
    @POST("api/addQuestion")
    Observable<PublicEntity> addQuestion(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                         @Field("userId") String userId, @Field("teacherId") String teacherId, @Field("courseId") String courseId,
                                         @Field("packageId") String packageId, @Field("catalogId") String catalogId, @Field("content") String content);


    /** 我的话题：我在话题下发表的评论和它们的回复 */
    @FormUrlEncoded
    @POST("api/getMyTopicCommentList")
    Observable<TopicDetailsEntity> getMyTopicCommentList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                         @Field("userId") String userId, @Field("currentPage") String currentPage);

    /** 回复一条话题评论 */
    @FormUrlEncoded
    @POST("api/replyTopicComment")
    Observable<BaseBean<Object>> replyTopicComment(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId, @Field("commentId") String commentId,
                                                   @Field("content") String content);

    /** 签到信息 */
    @FormUrlEncoded
    @POST("api/getCheckInInfo")
    Observable<CheckInEntity> getCheckInInfo(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") String userId);

    /** 今天签到，返回签到后的信息 */
    @FormUrlEncoded
    @POST("api/checkIn")
    Observable<CheckInEntity> checkIn(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                      @Field("userId") String userId);

    // ---- exam（考试：首页、科目、真题、考点练习、智能组卷、错题、收藏、答题、解析、纠错、记录）----

    /** 用户所选的考试科目（一级科目和所选的二级科目），还没有选时 entity 为空 */
    @FormUrlEncoded
    @POST("api/getMajorTv")
    Observable<ExamMajorTvEntity> getMajorTv(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") String userId);

    /** 考试首页的统计 */
    @FormUrlEncoded
    @POST("api/getExamData")
    Observable<MyExamCountEntity> getExamData(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                              @Field("userId") String userId);

    /** 做题趋势，period：1 按日，2 按周，3 按月 */
    @FormUrlEncoded
    @POST("api/getExamCount")
    Observable<ExamCountEntity> getExamCount(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") long userId, @Field("period") int period);

    /** 全部考试科目，所选的 checked 为 true */
    @FormUrlEncoded
    @POST("api/getExamSubjectList")
    Observable<ExamMajorTvEntity> getExamSubjectList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId);

    /** 保存所选的考试科目（二级科目id） */
    @FormUrlEncoded
    @POST("api/saveExamSubject")
    Observable<PublicEntity> saveExamSubject(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("userId") String userId, @Field("subjectIds") String subjectIds);

    /** 科目的真题试卷 */
    @FormUrlEncoded
    @POST("api/getRealPaperList")
    Observable<ExamPaperListEntity> getRealPaperList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId, @Field("subjectIds") String subjectIds);

    /** 用一套试卷（真题、搜索到的已报名试卷）生成一次考试 */
    @FormUrlEncoded
    @POST("api/createPaperExam")
    Observable<CreateCustomExamEntity> createPaperExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                       @Field("userId") String userId, @Field("paperId") String paperId);

    /** 科目的考点，带题量和本人做过的题数 */
    @FormUrlEncoded
    @POST("api/getExamPointList")
    Observable<ExamPointEntity> getExamPointList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("userId") String userId, @Field("subjectIds") String subjectIds);

    /** 考点练习：mode 1 考试模式、2 练习模式；filter "true" 只出没做过的题；count 1 为30道、2 为60道、3 为全部 */
    @FormUrlEncoded
    @POST("api/createPointExam")
    Observable<CreateCustomExamEntity> createPointExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                       @Field("userId") String userId, @Field("pointId") String pointId, @Field("mode") String mode,
                                                       @Field("filter") String filter, @Field("count") String count);

    /** 智能组卷：从所选科目的题库出题，order 1 顺序、2 随机；count 同考点练习 */
    @FormUrlEncoded
    @POST("api/createFreeExam")
    Observable<CreateCustomExamEntity> createFreeExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                      @Field("userId") String userId, @Field("order") String order, @Field("count") String count);

    /** 错题本（collection "false"）或收藏夹（"true"）按考点的题数 */
    @FormUrlEncoded
    @POST("api/getUserQuestionPoints")
    Observable<ExamPointEntity> getUserQuestionPoints(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                      @Field("userId") String userId, @Field("subjectIds") String subjectIds,
                                                      @Field("collection") String collection);

    /** 用一个考点的错题或收藏的题生成一次练习 */
    @FormUrlEncoded
    @POST("api/createUserQuestionExam")
    Observable<CreateCustomExamEntity> createUserQuestionExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                              @Field("userId") String userId, @Field("pointId") String pointId,
                                                              @Field("collection") String collection);

    /** 错题练习：type 1 按答题顺序，2 随机，3 高频错题 */
    @FormUrlEncoded
    @POST("api/startErrorExam")
    Observable<CreateCustomExamEntity> startErrorExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                      @Field("userId") String userId, @Field("subjectId") String subjectId, @Field("type") String type);

    /** 开始或继续一次考试：考试记录和全部试题 */
    @FormUrlEncoded
    @POST("api/startExam")
    Observable<ExamQusDetailsEntity> startExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                               @Field("userId") String userId, @Field("examRecordId") String userExamRecordId);

    /** 考试的试题（分页），带答案和解析；type 1 全部，2 只看错题（含未答） */
    @FormUrlEncoded
    @POST("api/getExamQuestion")
    Observable<ExamQuestionEntity> getExamQuestion(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId, @Field("type") String type,
                                                   @Field("examRecordId") String examRecordId, @Field("currentPage") String currentPage);

    /** 答题卡 */
    @FormUrlEncoded
    @POST("api/getExamCard")
    Observable<ExamCardEntity2> getExamCard(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                            @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /** 保存一道题的答案 */
    @FormUrlEncoded
    @POST("api/saveQuestionRecord")
    Observable<PublicEntity> saveQuestionRecord(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                @Field("userId") String userId, @Field("examRecordId") String examRecordId,
                                                @Field("questionRecordId") String questionRecordId, @Field("userAnswer") String userAnswer);

    /** 保存考试进度（status 1）或交卷（status 2，判分），examTime 为已用秒数 */
    @FormUrlEncoded
    @POST("api/saveExamRecord")
    Observable<PublicEntity> saveExamRecord(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                            @Field("userId") String userId, @Field("examRecordId") String examRecordId,
                                            @Field("examTime") String examTime, @Field("status") String status);

    /** 课程章节的随堂练习（新的一次练习） */
    @FormUrlEncoded
    @POST("api/getNewCourseExam")
    Observable<ExamQusDetailsEntity> getNewCourseExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                      @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                      @Field("userId") String userId);

    /** 随堂练习交卷（判分，生成练习结果） */
    @FormUrlEncoded
    @POST("api/saveCourseExam")
    Observable<ExamForCourseEntity> saveCourseExam(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("courseId") String courseId, @Field("catalogId") String catalogId,
                                                   @Field("userId") String userId, @Field("examRecordId") String examRecordId);

    /** 收藏（type 1）或取消收藏（type 0）试题，entity 为现在是否已收藏 */
    @FormUrlEncoded
    @POST("api/questionCollection")
    Observable<CollectionQuestionEntity> questionCollection(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                            @Field("userId") long userId, @Field("type") int type,
                                                            @Field("examRecordId") int examRecordId, @Field("questionId") int questionId);

    /** 本人的考试记录 */
    @FormUrlEncoded
    @POST("api/getExamHistory")
    Observable<ExamHistoryEntity> getExamHistory(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("userId") String userId, @Field("currentPage") String currentPage);

    /** 试题纠错：描述、联系方式和图片链接（逗号分隔） */
    @FormUrlEncoded
    @POST("api/putErrorCorrection")
    Observable<PublicEntity> putErrorCorrection(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                @Field("userId") String userId, @Field("questionId") String questionId,
                                                @Field("describe") String describe, @Field("userNum") String userNum,
                                                @Field("images") String images);

    /** 课程列表（subjectId 0 为全部科目，一级科目包括它下面的科目；keyword 为空不按名称筛选） */
    @FormUrlEncoded
    @POST("api/getCourseList")
    Observable<CourseListEntity> getCourseList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                               @Field("subjectId") String subjectId, @Field("keyword") String keyword,
                                               @Field("currentPage") String currentPage);

    /** 一位讲师的课程 */
    @FormUrlEncoded
    @POST("api/getTeacherCourseList")
    Observable<CourseListEntity> getTeacherCourseList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                      @Field("teacherId") String teacherId, @Field("currentPage") String currentPage);

    /** 直播课列表 */
    @FormUrlEncoded
    @POST("api/getLiveCourseList")
    Observable<LiveCourseListEntity> getLiveCourseList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                       @Field("currentPage") String currentPage);

    /** 资讯列表 */
    @FormUrlEncoded
    @POST("api/getArticleList")
    Observable<ArticleListEntity> getArticleList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("currentPage") String currentPage);

    /** 资讯详情（阅读数加一） */
    @FormUrlEncoded
    @POST("api/getArticleDetail")
    Observable<ArticleDetailEntity> getArticleDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("articleId") String articleId);

    /** 班级列表：type 为 all 全部、my 我加入的、hot 按成员数；keyword 为空不按名称筛选 */
    @FormUrlEncoded
    @POST("api/getClassList")
    Observable<ClassListEntity> getClassList(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                             @Field("type") String type, @Field("userId") String userId, @Field("keyword") String keyword,
                                             @Field("currentPage") String currentPage);

    /** 班级详情 */
    @FormUrlEncoded
    @POST("api/getClassDetail")
    Observable<ClassDetailEntity> getClassDetail(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                 @Field("classId") String classId, @Field("userId") String userId);

    /** 加入或退出班级，entity 为操作之后是否在班级里 */
    @FormUrlEncoded
    @POST("api/joinClass")
    Observable<BaseBean<Boolean>> joinClass(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                            @Field("classId") String classId, @Field("userId") String userId);

    /** 用户现在是不是会员 */
    @FormUrlEncoded
    @POST("api/queryUserIsMember")
    Observable<UserMemberEntity> queryUserIsMember(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                   @Field("userId") String userId);

    /** 用户开通过的会员 */
    @FormUrlEncoded
    @POST("api/queryUserMemberBuyRecord")
    Observable<UserMemberBuyRecord> queryUserMemberBuyRecord(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                             @Field("userId") String userId);

    /** 免费报名试卷：shopData 为 "试卷id-EXAM-1"，只对免费（或收费但可免费报名）的试卷生成已完成的订单 */
    @FormUrlEncoded
    @POST("api/createFreeExamOrder")
    Observable<BaseBean<Object>> createFreeExamOrder(@Field("key") String key, @Field("sign") String sign, @Field("timeStamp") String timeStamp,
                                                     @Field("userId") String userId, @Field("recordId") String recordId,
                                                     @Field("payType") String payType, @Field("shopData") String shopData,
                                                     @Field("orderForm") String orderForm);
}
