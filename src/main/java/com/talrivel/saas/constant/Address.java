package com.talrivel.saas.constant;

import android.net.Uri;

/**
 * 请求地址和H5页面地址
 */
public class Address {

    /** 平台接口地址（唯一的请求地址设置，以 "/" 结尾） */
    public static String API_URL = "https://api.edu-saas.example/";

    /** 当前商户的H5域名，选择商户后设置，以 "/" 结尾 */
    public static String H5URL = "";

    /** 当前商户的直播账号id，选择商户后设置；启动页的默认商户（YOUR_SHOP_KEY）用这个默认值 */
    public static String LIVE_ID = "YOUR_LIVE_ID";

    /** 学习记录的发送间隔（毫秒） */
    public static final int INTERVAL_SEND_RECORD = 60 * 1000;

    // ---- H5页面（接在 H5URL 之后）
    /** 我的账户 */
    public static final String ACCOUNT_URL = "mobile/uc/account";
    /** 收货地址 */
    public static final String ADDRESS_URL = "mobile/uc/address";
    /** 我的积分 */
    public static final String CREDIT_URL = "mobile/uc/credit";
    /** 直播安排 */
    public static final String LIVE_SCHEDULE_URL_LEVEL2 = "mobile/uc/liveSchedule";
    /** 我的作业 */
    public static final String MY_WORK_URL = "mobile/uc/myWork";
    /** 合同签署 */
    public static final String SIGNATURE_URL = "mobile/uc/signature";
    /** 学习中心 */
    public static final String STUDY_CENTER_URL_LEVEL2 = "mobile/uc/studyCenter";
    /** 学习排行 */
    public static final String STUDY_RANKING = "mobile/uc/studyRanking";
    /** 学习趋势 */
    public static final String STUDY_TREND = "mobile/uc/studyTrend";

    /**
     * 一门课程的考试记录
     *
     * @param courseId   课程id
     * @param courseType 课程类型
     */
    public static String STUDY_EXAM_RECORD(long courseId, String courseType) {
        return "mobile/uc/examRecord?courseId=" + courseId + "&courseType=" + Uri.encode(courseType == null ? "" : courseType);
    }

    /**
     * 分享海报页
     *
     * @param type     海报类型
     * @param imageUrl 课程图片
     * @param title    海报上的邀请语
     * @param shareUrl 海报二维码指向的地址
     * @param time     开课时间（没有时传 ""）
     */
    public static String appendPosterUrl(int type, String imageUrl, String title, String shareUrl, String time) {
        return "mobile/poster?type=" + type
                + "&imageUrl=" + Uri.encode(imageUrl == null ? "" : imageUrl)
                + "&title=" + Uri.encode(title == null ? "" : title)
                + "&shareUrl=" + Uri.encode(shareUrl == null ? "" : shareUrl)
                + "&time=" + Uri.encode(time == null ? "" : time);
    }
}
