/*
 * Loads paged course lists by subject and keyword, by teacher, or for live courses. The first two
 * build their request and hand it to load, which applies the shared reply rules. The live list
 * repeats those rules but reports through showLiveCourseList. Each call rebuilds the static
 * parameter map and signs the same text values it sends to CourseListModel. Only a stream error on
 * page 1 shows the retry view.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CourseListContract;
import com.talrivel.saas.entity.CourseListEntity;
import com.talrivel.saas.model.CourseListModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import io.reactivex.Observable;

import java.util.TreeMap;

/**
 * 课程列表的 presenter：第一页失败时显示重试页，之后的页失败交给 showPageError。
 */
public class CourseListPresenter extends BasePresenter<CourseListContract.View> implements CourseListContract.Presenter {

    private final CourseListModel model = new CourseListModel();

    @Override
    public void getCourseList(int subjectId, String keyword, int page) {
        // A null keyword becomes empty and spaces are trimmed, so the signed and sent text are the
        // same.
        String text = keyword == null ? "" : keyword.trim();
        ParameterUtils.resetParams();
        // Numeric ids and the page are signed and sent as decimal text; for example subject 7
        // becomes "7".
        ParameterUtils.putParams("subjectId", String.valueOf(subjectId));
        ParameterUtils.putParams("keyword", text);
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        load(model.getCourseList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(subjectId), text, String.valueOf(page)), page);
    }

    @Override
    public void getTeacherCourseList(int teacherId, int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("teacherId", String.valueOf(teacherId));
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        load(model.getTeacherCourseList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(teacherId), String.valueOf(page)), page);
    }

    /**
     * The page is only used to decide whether a stream error also shows the retry view.
     */
    private void load(Observable<CourseListEntity> request, int page) {
        addSubscription(request.subscribe(entity -> {
            // A success flag with a null entity counts as failure and shows the server's message.
            if (entity.isSuccess() && entity.getEntity() != null) {
                mView.showDataSuccess(entity);
                mView.showContentView();
            } else {
                mView.showPageError(entity.getMessage());
                mView.showContentView();
            }
        }, throwable -> {
            Log.e("zqerror", "获取课程列表异常:" + throwable.getMessage());
            mView.showPageError("获取课程失败，请稍后再试");
            if (page == 1) {
                mView.showRetryView();
            }
        }));
    }

    /**
     * Does not use load because the reply goes to showLiveCourseList rather than showDataSuccess.
     * The failure rules are the same.
     */
    @Override
    public void getLiveCourseList(int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getLiveCourseList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showLiveCourseList(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取直播课列表异常:" + throwable.getMessage());
                    mView.showPageError("获取直播课失败，请稍后再试");
                    if (page == 1) {
                        // Later pages keep their shown items and only get the page error.
                        mView.showRetryView();
                    }
                }));
    }
}
