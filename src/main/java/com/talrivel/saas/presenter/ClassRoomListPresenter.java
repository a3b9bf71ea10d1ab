/*
 * Loads the live open-class subject kinds and pages of live classes filtered by subject and order
 * type. The kind reply reaches setKindList only when it holds key "0". List replies with success
 * and an entity go to showDataSuccess. Every list failure, refused or thrown, goes through failed,
 * which calls setLiveListError before any message. Each request rebuilds the static parameter map
 * and signs it before calling ClassRoomListModel.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.ClassRoomListContract;
import com.talrivel.saas.model.ClassRoomListModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 直播公开课列表的 presenter：科目分类交给 setKindList，列表的一页交给 showDataSuccess，
 * 列表请求失败时调用 setLiveListError（页面据此退回页码）。
 */
public class ClassRoomListPresenter extends BasePresenter<ClassRoomListContract.View> implements ClassRoomListContract.Presenter {

    private final ClassRoomListModel model;

    public ClassRoomListPresenter() {
        model = new ClassRoomListModel();
    }

    @Override
    public void getKindList() {
        ParameterUtils.resetParams();
        // The kind request has no fields of its own, so the map is built with noParams instead of
        // putParams.
        ParameterUtils.noParams();
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassRoomKind("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP))
                .subscribe(entity -> {
                    // 分类必须带着一级分类（键 "0"），否则不更新菜单
                    if (entity.isSuccess() && entity.getEntity() != null && entity.getEntity().get("0") != null) {
                        mView.setKindList(entity.getEntity());
                    } else {
                        // Covers a refusal, a null entity and a map without key "0" alike, all
                        // with the server message.
                        mView.showDataError(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取公开课分类异常:" + throwable.getMessage());
                    mView.showDataError("获取公开课分类异常" + throwable.getMessage());
                }));
    }

    @Override
    public void getLiveList(String subjectId, int orderType, int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("subjectId", subjectId);
        ParameterUtils.putParams("orderType", String.valueOf(orderType));
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getClassRoomLiveList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                subjectId, String.valueOf(orderType), String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        // Refusals and null entities take the same path as stream errors.
                        failed(page, entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取公开课列表异常:" + throwable.getMessage());
                    // Unlike the other list screens, the raw throwable message is appended to the
                    // prompt shown to the user.
                    failed(page, "获取公开课列表异常" + throwable.getMessage());
                }));
    }

    /**
     * 第一页失败时显示重试页，之后的页失败只让列表显示加载失败
     */
    private void failed(int page, String message) {
        // Called on every list failure, including page 1, before the message and the retry view.
        mView.setLiveListError();
        mView.showDataError(message);
        if (page == 1) {
            mView.showRetryView();
        }
    }
}
