package com.talrivel.saas.util;

import android.content.Context;
import android.content.Intent;

import com.talrivel.saas.app.DemoApplication;

/**
 * 按课程类型打开课程详情：云课堂（SMALL）、直播（LIVE）各有自己的详情页，其余都是课程详情页；
 * DemoApplication.isNewDetail 决定用新版还是旧版详情页。
 * 详情页按类名启动：详情页里又会打开讲师、班级等列表页，这样两边互不依赖。
 */
public class CourseDetailStarter {

    static final String COURSE_DETAIL = "com.talrivel.saas.activity.CourseDetailActivity";
    static final String COURSE_DETAIL_V2 = "com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity";
    static final String LIVE_DETAIL = "com.talrivel.saas.main.LiveDetailNewAct";
    static final String LIVE_DETAIL_V2 = "com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act";
    static final String CLASSROOM_DETAIL = "com.talrivel.saas.main.ClassroomLiveDetailActivity";
    static final String CLASSROOM_DETAIL_V2 = "com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity";

    private CourseDetailStarter() {
    }

    /**
     * 详情页的类名
     */
    public static String detailClassName(String courseTypeKey) {
        if ("SMALL".equals(courseTypeKey)) {
            return DemoApplication.isNewDetail ? CLASSROOM_DETAIL_V2 : CLASSROOM_DETAIL;
        } else if ("LIVE".equals(courseTypeKey)) {
            return DemoApplication.isNewDetail ? LIVE_DETAIL_V2 : LIVE_DETAIL;
        }
        return DemoApplication.isNewDetail ? COURSE_DETAIL_V2 : COURSE_DETAIL;
    }

    /**
     * 打开课程详情，带上课程 id、类型、封面和名称
     */
    public static void start(Context context, int courseId, String courseTypeKey, String imageUrl, String courseName) {
        Intent intent = new Intent();
        intent.setClassName(context, detailClassName(courseTypeKey));
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.COURSE_TYPE_KEY, courseTypeKey);
        intent.putExtra(Constant.COURSE_IMG_KEY, imageUrl);
        intent.putExtra(Constant.COURSE_NAME, courseName);
        context.startActivity(intent);
    }
}
