/*
 * Chooses and opens a course detail screen. detailClass picks one of six activity classes from the
 * course type and the static DemoApplication.isNewDetail flag. start builds an Intent for that
 * class with four extras under Constant keys.
 */
package com.talrivel.saas.util;

import android.content.Context;
import android.content.Intent;

import com.talrivel.saas.activity.CourseDetailActivity;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;
import com.talrivel.saas.main.LiveDetailNewAct;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.CourseDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;

/**
 * 按课程类型打开课程详情：云课堂（SMALL）、直播（LIVE）各有自己的详情页，其余都是课程详情页；
 * DemoApplication.isNewDetail 决定用新版还是旧版详情页。
 */
public class CourseDetailStarter {

    /**
     * Private constructor: only the static methods are meant to be used.
     */
    private CourseDetailStarter() {
    }

    /**
     * 详情页
     */
    public static Class<?> detailClass(String courseTypeKey) {
        // Matching is exact and case-sensitive. Null or any other text, "VIDEO" for example, falls
        // through to the general course detail page.
        if ("SMALL".equals(courseTypeKey)) {
            return DemoApplication.isNewDetail ? ClassroomLiveDetailV2Activity.class : ClassroomLiveDetailActivity.class;
        } else if ("LIVE".equals(courseTypeKey)) {
            return DemoApplication.isNewDetail ? LiveDetailNewV2Act.class : LiveDetailNewAct.class;
        }
        return DemoApplication.isNewDetail ? CourseDetailV2Activity.class : CourseDetailActivity.class;
    }

    /**
     * 打开课程详情，带上课程 id、类型、封面和名称
     */
    public static void start(Context context, int courseId, String courseTypeKey, String imageUrl, String courseName) {
        // isNewDetail is read on every call, so changing the flag affects the next screen opened.
        Intent intent = new Intent(context, detailClass(courseTypeKey));
        intent.putExtra(Constant.COURSEID, courseId);
        intent.putExtra(Constant.COURSE_TYPE_KEY, courseTypeKey);
        intent.putExtra(Constant.COURSE_IMG_KEY, imageUrl);
        intent.putExtra(Constant.COURSE_NAME, courseName);
        // No FLAG_ACTIVITY_NEW_TASK is added, which starting from a non-Activity context requires,
        // so callers pass an Activity.
        context.startActivity(intent);
    }
}
