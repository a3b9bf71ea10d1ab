/*
 * Holds compile-time constants grouped by use: preference and extra keys, verification-code
 * purposes, server type values, and fixed values such as defaults and flags. In this document they
 * are read by the feedback presenter for the user id key and default, by UpdateService for the APK
 * file name and title, and by CourseDetailStarter for the course extras. Static final strings and
 * primitives are inlined into the classes that use them, so a changed value needs all users
 * recompiled.
 */
package com.talrivel.saas.util;

/**
 * 全局常量：偏好设置的键、页面间传递数据的键、请求码和固定取值
 */
public class Constant {

    // ---- 请求签名
    /** 参数表里时间戳的键，签名和请求都从同一个参数表里取 */
    public static final String TIME_STAMP = "timeStamp";

    // ---- 用户（偏好设置）
    /** 未登录时的用户id */
    public static final long USERDEFAULTID = 0;
    /**
     * The feedback presenter reads the user id under this key with USERDEFAULTID as fallback, so a
     * device with no saved id sends userId "0".
     */
    public static final String USERIDKEY = "userId";
    public static final String USER_LOGIN_TOKEN = "userLoginToken";
    public static final String SESSIONID = "sessionId";
    public static final String USER_NAME = "userName";
    public static final String USER_NAME_KEY = "userNameKey";
    public static final String USER_HEAD_URL = "userHeadUrl";
    public static final String USERKEYWORD = "userKeyWord";
    public static final String USERSTATUS = "userStatus";
    public static final String USERMOBILENUM_KEY = "userMobileNum";
    public static final String USEREMAILNUM_KEY = "userEmailNum";
    public static final String PERSONAL_INFO = "personalInfo";
    public static final String CLEAR_USER_ID = "clearUserId";

    // ---- 安装、商户（偏好设置）
    public static final String FIRSTINSTALL = "firstInstall";
    public static final String INSTALL_ID = "installId";
    public static final String SELECTED = "selected";
    public static final String SHOP_ID = "shopId";
    public static final String SHOP_KEY = "shopKey";
    public static final String SHOP_NAME = "shopName";
    public static final String SHOP_DATA = "shopData";
    public static final String IS_SHOP_CHECK = "isShopCheck";
    public static final String H5URL = "h5Url";
    public static final String LIVE_ID = "liveId";
    public static final String MOVE_TO_SPLASH = "moveToSplash";

    // ---- 设置、状态（偏好设置）
    public static final String ONLY_WIFI = "onlyWifi";
    public static final String REALMSGKEY = "realMsg";
    public static final String LASTHITORY = "lastHistory";
    public static final String SERVICE_STOP_SELF = "serviceStopSelf";
    public static final String WEEK_HEIGHT = "weekHeight";

    // ---- 修改、绑定个人信息
    public static final String CHANGE_USERINFO_KEY = "changeUserInfoKey";
    public static final String CHANGE_USERINFO_NICKNAME = "changeNickname";
    public static final String CHANGE_USERINFO_REALNAME = "changeRealName";
    public static final String CHANGE_USERINFO_SIGN = "changeSign";
    public static final String CHANGE_USERINFO_PWD = "changePwd";
    public static final String CHANGE_USERINFO_PHONENUM = "changePhoneNum";
    public static final String CHANGE_USERINFO_EMAIL = "changeEmail";
    public static final String BINDING_USERINFO_PHONENUM = "bindingPhoneNum";
    public static final String BINDING_USERINFO_EMAIL = "bindingEmail";
    /** 验证码用途：绑定、修改（验证原号码）、完善信息 */
    public static final String SENDBINDCODE = "BIND";
    /**
     * Like REGISTERCODE and FORGETCODE, these are values rather than lookup keys: the text itself
     * is the data, so changing it changes meaning, not just where something is stored.
     */
    public static final String SENDUPDATECODE = "UPDATE";
    public static final String COMPLETEINFORCODE = "PERFECT";
    /** 验证码用途：注册、忘记密码 */
    public static final String REGISTERCODE = "REGISTER";
    public static final String FORGETCODE = "FORGET";
    /** 进入登录页的来源 */
    public static final String TO_LOGIN_TYPE = "toLoginType";

    // ---- 课程
    /** 没有传课程id时的默认值 */
    public static final int DEFAULT_COURSEID = -1;
    /**
     * CourseDetailStarter puts an int under this key, so it has to be read back with getIntExtra.
     */
    public static final String COURSEID = "courseId";
    public static final String COURSE_NAME = "courseName";
    /**
     * CourseDetailStarter stores the course type string under this key, the same string it used to
     * pick the detail page.
     */
    public static final String COURSE_TYPE_KEY = "courseType";
    public static final String COURSE_TEACHER = "courseTeacher";
    public static final String COURSE_IMG_KEY = "courseImg";
    public static final String COURSE_URL_KEY = "courseUrl";
    public static final String COURSE_CONTENT = "courseContent";
    public static final String COURSE_TIME = "courseTime";
    public static final String COURSE_STU_NUM = "courseStuNum";
    public static final String COURSE_NUM = "courseNum";
    public static final String USE_NUM = "useNum";
    public static final String COURSE_CURRENT_DURATION_KEY = "courseCurrentDuration";
    public static final String COURSE_PLAY_HISTORY_TIME = "coursePlayHistoryTime";
    public static final String COURSE_DIR_DATA = "courseDirData";
    public static final String COURSE_DIR_INDEX = "courseDirIndex";
    public static final String AUDIO_VIDEO_DURATION = "audioVideoDuration";
    public static final String PACKCOURSE_ID = "packCourseId";
    public static final String CATALOG_ID = "catalogId";
    public static final String CATALOG_NAME = "catalogName";
    public static final String PARENT_INDEX = "parentIndex";
    public static final String STU_TIME = "stuTime";
    public static final String IS_QUESTION = "isQuestion";
    public static final String TEACHERID_KEY = "teacherId";
    public static final String SHARE_MESSAGE = "shareMessage";
    public static final String DOWNLOAD_VIDEOCODE = "downloadVideoCode";
    public static final String FROM_DOWNLOADED = "fromDownloaded";
    public static final String CLASS_ID_KEY = "classId";
    public static final String CLASS_NAME = "className";
    public static final String IS_SERCH_CLASS = "isSearchClass";
    public static final String EXAM_TRUE_ID = "examTrueId";
    public static final String MEMBER_ID_KEY = "memberId";
    /**
     * Key whose marking value is LEARNING_SUB, 1.
     */
    public static final String LEARNING_FLAG = "learningFlag";
    /** 学习中心进入的标记 */
    public static final int LEARNING_SUB = 1;

    /** 课程、章节的类型（与服务端的类型值相同） */
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";
    public static final String ARTICLE = "ARTICLE";
    /**
     * CourseDetailStarter compares the literal "LIVE", which has the same text as this value;
     * changing this constant would not change that comparison.
     */
    public static final String LIVE = "LIVE";
    public static final String PACKAGE = "PACKAGE";

    /** 目录展开位置：一、二、三级目录的下标，以及当前是否为二级目录 */
    public static final String DIR_INDEX_INFO = "dirIndexInfo";
    public static final String DIR_LEVEL_1 = "dirLevel1";
    public static final String DIR_LEVEL_2 = "dirLevel2";
    public static final String DIR_LEVEL_3 = "dirLevel3";
    /**
     * ISCATALOG_YES is 0 and ISCATALOG_NO is 1, the reverse of the usual true-as-1 habit, so
     * compare against the named constants rather than raw numbers.
     */
    public static final String DIR_LEVEL_ISCATALOG = "dirLevelIsCatalog";
    /** 当前是二级目录（父目录） */
    public static final int ISCATALOG_YES = 0;
    /** 当前是三级目录（子目录） */
    public static final int ISCATALOG_NO = 1;

    // ---- 订单、支付、账户
    public static final String ORDER_TYPE_KEY = "orderType";
    public static final String ORDER_NUM_KEY = "orderNum";
    public static final String ORDER_PRICE_KEY = "orderPrice";
    public static final String ORDER_CHILD_DATA_KEY = "orderChildData";
    public static final String ORDER_TO_COUPON_DATA = "orderToCouponData";
    /** 订单类型（与服务端的类型值相同） */
    public static final String ORDER_COURSE = "COURSE";
    public static final String ORDER_MEMBER = "MEMBER";
    public static final String ORDER_EXAM = "EXAM";
    public static final String ORDER_ACCOUNT_TYPE = "ACCOUNT";
    public static final String PAY_TYPE = "payType";
    /**
     * ALIPAY_TYPE and WEIXIN_TYPE are values while PAY_TYPE above is a key, so the _TYPE suffix
     * does not tell keys from values.
     */
    public static final String ALIPAY_TYPE = "ALIPAY";
    public static final String WEIXIN_TYPE = "WEIXIN";
    public static final String COUPON_CODE = "couponCode";
    public static final String COUPON_NAME = "couponName";
    public static final String RECHARGE_PRICE = "rechargePrice";
    public static final String SETTLEMENTID = "settlementId";
    public static final String AGENTID = "agentId";
    public static final String ACCOUNT_ID = "accountId";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String ACCOUNT_OTHER = "accountOther";

    // ---- 安装包
    public static final String APK_NAME = "saas_update.apk";
    /** 下载管理里更新包任务的名称 */
    public static final String APK_DOWNLOAD_NAME = "saas_update";

    // ---- 图片地址类型（UriUtils）
    /** 本地资源图片 */
    public static final int LOCALRESOURCE = 1;
    /** 网络图片 */
    public static final int ONLINEPIC = 2;

    /** 列表的加载动画（渐显） */
    public static final int GLOPBALLANIMA = 0x00000001;
}
