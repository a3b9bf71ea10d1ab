/*
 * Loads a course's directory, detail, play credentials and download switch for a playback screen,
 * and reports each result to mView. Each request method clears the shared ParameterUtils
 * parameters, fills them, then reads the sorted map once to get the signature and timestamp passed
 * to the model, so these steps must run in that order on every call. Directory loading fetches the
 * course first. A package course fans out to one catalog request per included course, while a
 * plain course goes through getCatalogList. Both paths pass the result through workingData before
 * the view sees it.
 */
package com.talrivel.saas.presenter;

import android.content.Context;
import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.CourseDirPlayContract;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.model.CourseDirPlayModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;
import com.talrivel.saas.util.PreferencesUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CourseDirPlayPresenter extends BasePresenter<CourseDirPlayContract.View> implements CourseDirPlayContract.Presenter {
    /**
     * Source of every Observable this presenter subscribes to.
     */
    private final CourseDirPlayModel courseDirPlayModel;
    /**
     * Used only to read the stored user id from preferences for request parameters.
     */
    private final Context mContext;


    public CourseDirPlayPresenter(Context context) {
        this.mContext = context;
        courseDirPlayModel = new CourseDirPlayModel();
    }

    /**
     * 查询目录；如果是套餐，则逐个查询套餐内各课程的目录
     */
    @Override
    public void getCourseDirectory(final String courseId, String cultureObjectId) {
        // The first request carries only the course and user ids; buyCourseId is added only to the
        // catalog requests that follow.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseDirPlayModel.getPackageCourseLit("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), courseId, String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))).subscribe(entity -> {
                    if (entity.isSuccess()) {
                        // Only the type key PACKAGE takes the fan-out path. Any other value,
                        // including null, falls through to getCatalogList with the course itself.
                        if ("PACKAGE".equals(entity.getEntity().getCourseTypeKey())) {
                            List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean> packageCourseList = entity.getEntity().getPackageCourseList();
                            List<Observable<CourseDetailEntity.DirectoryNewCatalogEntity>> requests = new ArrayList<>();
                            // 套餐-- 把多个课的实体都填充进这里
                            List<CourseDetailEntity.DirectoryEntity.EntityBean> beanList = new ArrayList<>();
                            // Inside the loop the parameters are reset and signed again for each
                            // course, and the sign and timestamp are evaluated when the call is
                            // built, before the next pass resets them. buyCourseId stays the outer
                            // package id. beanList gets one entry per request, in the same order,
                            // and the response handler depends on that order.
                            for (CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean packageData : packageCourseList) {
                                String packageCourseId = String.valueOf(packageData.getCourse().getId());
                                ParameterUtils.resetParams();
                                ParameterUtils.putParams("courseId", packageCourseId);
                                ParameterUtils.putParams("buyCourseId", courseId);
                                ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
                                TreeMap<String, String> paramsMap1 = ParameterUtils.getParamsMap();
                                requests.add(courseDirPlayModel.getCourseDirectory("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap1), paramsMap1.get(Constant.TIME_STAMP), packageCourseId, courseId, String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY))));
                                CourseDetailEntity.DirectoryEntity.EntityBean directoryEntity = new CourseDetailEntity.DirectoryEntity.EntityBean();
                                directoryEntity.setId(packageData.getCourse().getId());
                                directoryEntity.setCourse(packageData.getCourse());
                                beanList.add(directoryEntity);
                            }
                            // concat subscribes to the requests one after another and keeps their
                            // order, and toList emits once after all of them complete, so
                            // responseList.get(i) belongs to beanList.get(i). An error from any
                            // one request skips the list and goes to the error handler below. For
                            // a package with no courses, concat completes at once and toList emits
                            // an empty list.
                            addSubscription(Observable.concat(requests).toList().subscribe(responseList -> {
                                // 返回的目录数与课程数不一致时视为失败
                                if (responseList == null || responseList.size() != beanList.size()) {
                                    mView.showDataError("获取目录失败");
                                } else {
                                    // The list is empty here only when the package has no courses
                                    // (sizes 0 and 0), and then the view gets null.
                                    if (!responseList.isEmpty()) {
                                        CourseDetailEntity.DirectoryEntity directoryEntity = new CourseDetailEntity.DirectoryEntity();
                                        for (int i = 0; i < beanList.size(); i++) {
                                            // Attaches each catalog response to the course object
                                            // held by the bean at the same index.
                                            beanList.get(i).getCourse().setCatalogList(responseList.get(i).getEntity());
                                        }
                                        directoryEntity.setSuccess(true);
                                        directoryEntity.setEntity(beanList);
                                        // Indices and parent names are set before the view
                                        // receives the data.
                                        workingData(directoryEntity);
                                        mView.showCourseDirData(directoryEntity);
                                    } else {
                                        mView.showCourseDirData(null);
                                    }
                                }
                                // Runs in the success, mismatch and empty cases alike.
                                mView.showContentView();
                            }, error -> {
                                mView.showDataError("获取课程详情目录异常:" + error.getMessage());
                                mView.showContentView();
                            }));
                        } else {
                            // The fetched course is passed as is: its own id becomes courseId, and
                            // the id this method was called with becomes buyCourseId.
                            getCatalogList(entity.getEntity(), courseId);
                        }
                    } else {
                        // The first request failed on the server side, so its message is shown and
                        // loading ends.
                        mView.showDataError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    mView.showDataError("获取课程详情目录异常:" + throwable.getMessage());
                    mView.showContentView();
                }));
    }

    /**
     * @param entity      课程
     * @param buyCourseId 购买的课程ID
     */
    private void getCatalogList(CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean entity, String buyCourseId) {
        // Signs courseId, buyCourseId and userId, the same parameters the package path sends per
        // course.
        String id = String.valueOf(entity.getId());
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", id);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        Observable<CourseDetailEntity.DirectoryNewCatalogEntity> directoryNewCatalogEntityObservable =
                courseDirPlayModel.getCourseDirectory("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), id, buyCourseId, String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        addSubscription(
                directoryNewCatalogEntityObservable.subscribe(catalogEntity -> {
                    if (catalogEntity.isSuccess()) {
                        // 普通课程
                        if (catalogEntity.getEntity() != null) {
                            // Wraps the single course in a one-element list, the same shape the
                            // package path builds, so the view and workingData handle both cases
                            // alike.
                            CourseDetailEntity.DirectoryEntity directoryEntity = new CourseDetailEntity.DirectoryEntity();
                            directoryEntity.setSuccess(catalogEntity.isSuccess());
                            directoryEntity.setMessage(catalogEntity.getMessage());
                            List<CourseDetailEntity.DirectoryEntity.EntityBean> entityBeans = new ArrayList<>();
                            entityBeans.add(new CourseDetailEntity.DirectoryEntity.EntityBean());
                            // setCourse followed by getCourse().setCatalogList attaches the
                            // catalog to the course object passed in.
                            entityBeans.get(0).setCourse(entity);
                            entityBeans.get(0).setId(entity.getId());
                            entityBeans.get(0).getCourse().setCatalogList(catalogEntity.getEntity());
                            directoryEntity.setEntity(entityBeans);
                            workingData(directoryEntity);
                            mView.showCourseDirData(directoryEntity);
                            mView.showContentView();
                        } else {
                            // A successful response with no catalog shows null, the same outcome
                            // as an empty package.
                            mView.showCourseDirData(null);
                            mView.showContentView();
                        }
                    } else {
                        mView.showDataError(catalogEntity.getMessage());
                        mView.showContentView();

                    }
                }, throwable -> {
                    Log.e("zqerror", "获取课程详情目录异常:" + throwable.getMessage());
                    mView.showDataError("获取课程详情目录异常:" + throwable.getMessage());
                    mView.showContentView();
                }));
    }


    // 设置章节索引及子节点的父章节信息
    private void workingData(CourseDetailEntity.DirectoryEntity entity) {
        // Null lists at any level are skipped. Numbering restarts at 0 for each course, so two
        // courses in one package can both have a chapter with index 0.
        if (entity.getEntity() != null) {
            for (CourseDetailEntity.DirectoryEntity.EntityBean bean : entity.getEntity()) {
                if (bean.getCourse() != null && bean.getCourse().getCatalogList() != null) {
                    List<CourseDetailEntity.DirectoryEntity.EntityBean.CourseBean.CatalogListBean> catalogList = bean.getCourse().getCatalogList();
                    // For chapter i = 1 with three sections, the sections get catalogIndex 0, 1
                    // and 2, parentCatalogIndex 1, and the chapter's name as parentName.
                    for (int i = 0; i < catalogList.size(); i++) {
                        catalogList.get(i).setCatalogIndex(i);
                        if (catalogList.get(i).getSubCatalogList() != null) {
                            for (int k = 0; k < catalogList.get(i).getSubCatalogList().size(); k++) {
                                catalogList.get(i).getSubCatalogList().get(k).setCatalogIndex(k);
                                catalogList.get(i).getSubCatalogList().get(k).setParentName(catalogList.get(i).getCatalogName());
                                Log.i("zqin", "设置父类章节索引--setParentCatalogIndex" + i + "子节点索引---setCatalogIndex" + k);
                                catalogList.get(i).getSubCatalogList().get(k).setParentCatalogIndex(i);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Only palySign is signed; no user id is sent. A failed response shows its message and then
     * calls checkPlayError. An exception is logged, ends loading and calls checkPlayError without
     * showing any message.
     */
    @Override
    public void getVideoPlayCode(String palySign) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("palySign", palySign);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseDirPlayModel.getVideoPlayCode("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP), palySign).
                        subscribe(entity -> {
                            if (entity.isSuccess()) {
                                mView.onPlayCodeSuccess(entity);
                            } else {
                                mView.showDataError(entity.getMessage());
                                mView.checkPlayError();
                            }
                        }, throwable -> {
                            Log.i("wtf", "获取课程播放码异常:" + throwable.getMessage());
                            mView.showContentView();
                            mView.checkPlayError();
                        }));
    }

    /**
     * Requests a play sign for one catalog entry and also sends the previous catalog id. Success
     * hands the whole entity to checkPlaySuccess, and a failed response shows its message and then
     * calls checkPlayError. An exception only calls checkPlayError, with no message and no change
     * of content view.
     */
    @Override
    public void checkPlay(String courseId, String catalogId, String buyCourseId, String prevCatalogId) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        ParameterUtils.putParams("courseId", courseId);
        ParameterUtils.putParams("catalogId", catalogId);
        ParameterUtils.putParams("buyCourseId", buyCourseId);
        ParameterUtils.putParams("prevCatalogId", prevCatalogId);
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseDirPlayModel.getVideoPlaySign("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), courseId, catalogId,
                        String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)), buyCourseId, prevCatalogId).
                        subscribe(entity -> {
                            if (entity.isSuccess()) {
                                mView.checkPlaySuccess(entity);
                            } else {
                                mView.showDataError(entity.getMessage());
                                mView.checkPlayError();
                            }
                        }, throwable -> {
                            Log.i("wtf", "检查播放异常");
                            mView.checkPlayError();

                        }));

    }

    /**
     * The loading view is shown first. Success shows the detail and then the content view. A
     * failed response only shows the error message and does not call showContentView. An exception
     * switches to the retry view.
     */
    @Override
    public void getCourseDetail(String id) {
        mView.showLoadingView();
        ParameterUtils.resetParams();
        ParameterUtils.putParams("courseId", id);
        ParameterUtils.putParams("userId", String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseDirPlayModel.getCourseDetail("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap),
                        paramsMap.get(Constant.TIME_STAMP), String.valueOf(PreferencesUtils.getLong(mContext, Constant.USERIDKEY)), id)
                        .subscribe(courseDetailEntity -> {
                            if (courseDetailEntity.isSuccess()) {
                                mView.showCourseDetailData(courseDetailEntity);
                                mView.showContentView();
                            } else {
                                mView.showDataError(courseDetailEntity.getMessage());
                            }

                        }, throwable -> {
                            Log.e("zqerror", "获取课程详情信息:" + throwable.getMessage());
                            mView.showRetryView();
                        }));
    }

    /**
     * Signs a request with no business parameters (noParams after reset). On success it passes the
     * course download switch to showDownload. A failed response does nothing, and an exception is
     * only logged.
     */
    @Override
    public void getShopSwitch() {
        ParameterUtils.resetParams();
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(
                courseDirPlayModel.getShopSwitch("YOUR_API_TOKEN", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                        .subscribe(shopSwitchEntity -> {
                            if (shopSwitchEntity.isSuccess()) {
                                mView.showDownload(shopSwitchEntity.getEntity().getCourseDown());
                            }
                        }, throwable -> {
                            Log.e("wtf", "获取店铺开关错误:" + throwable.getMessage());
                        }));

    }
}
