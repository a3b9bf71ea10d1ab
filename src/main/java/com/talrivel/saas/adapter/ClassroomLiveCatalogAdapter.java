/*
 * Reuses the live course catalog rows and sends the adapter's two hooks, login and play-code
 * request, to ClassroomLiveDetailActivity. The context passed in must be that activity, or the
 * casts fail at run time.
 */
package com.talrivel.saas.adapter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.main.ClassroomLiveDetailActivity;

import java.util.ArrayList;

/**
 * 线上小班课详情目录：和直播课程详情目录一样的章、节条目，点一节时由小班课详情页去登录或取播放码。
 */
public class ClassroomLiveCatalogAdapter extends LiveCourseDetailCatalogAdapter {

    public ClassroomLiveCatalogAdapter(ArrayList<MultiItemEntity> data, Context context) {
        super(data, context);
    }

    @Override
    protected void login() {
        ((ClassroomLiveDetailActivity) context).login();
    }

    /**
     * Stores catalogId on the activity before calling its presenter's getVideoPlayCode. courseId
     * is passed as both the first and the third argument, and "0" as the last.
     */
    @Override
    protected void requestPlayCode(int catalogId, int courseId) {
        ((ClassroomLiveDetailActivity) context).catalogId = catalogId;
        ((ClassroomLiveDetailActivity) context).presenter.getVideoPlayCode(courseId + "", catalogId + "", courseId + "", "0");
    }
}
