/*
 * Presenter for a paged system-message list that turns view requests into signed calls on
 * SystemMessageModel and routes the results back to mView. Each method runs in the same order:
 * reset ParameterUtils, put the request fields, read the resulting TreeMap, then pass the map's
 * signature and its TIME_STAMP entry to the model along with the raw values. The returned
 * observable goes to addSubscription, and its callbacks update the view. Only a failure on the
 * first page shows a retry view.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.SystemMessageContract;
import com.talrivel.saas.model.SystemMessageModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

public class SystemMessagePresenter extends BasePresenter<SystemMessageContract.View> implements SystemMessageContract.Presenter {

    /**
     * Created once in the constructor and reused by all three requests.
     */
    private SystemMessageModel mModel;

    public SystemMessagePresenter() {
        mModel = new SystemMessageModel();
    }

    @Override
    public void getSystemMessageList(long userId, final int currentPage) {
        // Starts a fresh parameter set before this request's fields are added, so the map read
        // below and the signature built from it reflect only the puts that follow.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("userId", String.valueOf(userId));
        ParameterUtils.putParams("currentPage", String.valueOf(currentPage));
        // The map is read after the puts so getSign covers userId and currentPage, and the
        // timestamp comes from the same map under Constant.TIME_STAMP, so the signature and
        // timestamp belong to one parameter set.
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.getSystemMessageList("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), userId, currentPage)
                .subscribe(systemMessageEntity -> {
                            // Called before the success check, so the loading state ends whether
                            // or not the server accepted the request.
                            mView.showContentView();
                            if (systemMessageEntity.isSuccess()) {
                                // The hasNextPage flag travels with the page's list so the view
                                // can decide whether another page can be requested.
                                mView.setSystemMessageList(systemMessageEntity.getEntity().getList(),
                                        systemMessageEntity.getEntity().isHasNextPage());
                            } else {
                                mView.getSystemMessageError(systemMessageEntity.getMessage());
                                // On page 1 a failure means no list was received, so the retry
                                // view is shown; for page 2 or later only the error message
                                // reaches the view.
                                if (currentPage == 1) mView.showRetryView();
                            }
                        },
                        throwable -> {
                            mView.showContentView();
                            // Network or parsing failures give the view a fixed message, and the
                            // throwable's text goes only to the log.
                            mView.getSystemMessageError("消息数据异常");
                            if (currentPage == 1) mView.showRetryView();
                            Log.e("demoError", "获取系统消息列表异常:" + throwable.getMessage());
                        }));
    }

    @Override
    public void confirmMessage(long userId, long messageId, int position) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", String.valueOf(messageId));
        ParameterUtils.putParams("userId", String.valueOf(userId));
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.confirmMessage("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), String.valueOf(messageId), String.valueOf(userId))
                .subscribe(msgEntity -> {
                            if (msgEntity.isSuccess()) mView.messageConfirmed(position);
                        },
                        throwable -> Log.e("demoError", "改变消息状态异常:" + throwable.getMessage())));
    }

    @Override
    public void deleteMessage(String ids) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("id", ids);
        TreeMap<String, String> treeMap = ParameterUtils.getParamsMap();
        addSubscription(mModel.deleteMessage("vuPgVevkiM7AnzuyjrKYihIGLmFLfk8Fxc8IX3QJtZJc6UUddutOHCOIebZxCK8L", ParameterUtils.getSign(treeMap),
                treeMap.get(Constant.TIME_STAMP), ids)
                .subscribe(msgEntity -> Log.e("wtf", "删除消息：" + msgEntity.getMessage()),
                        throwable -> Log.e("demoError", "删除消息异常:" + throwable.getMessage())));
    }
}
