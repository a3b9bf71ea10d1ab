/*
 * Loads one page of the article list and hands it to the view. A refused reply or a null entity
 * keeps the content view and shows a page error. A failed request falls back to the retry view
 * only on the first page.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.InformationContract;
import com.talrivel.saas.model.InformationModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 资讯列表的 presenter。
 */
public class InformationListPresenter extends BasePresenter<InformationContract.ListView> implements InformationContract.ListPresenter {

    private final InformationModel model = new InformationModel();

    @Override
    public void getArticleList(int page) {
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getArticleList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(page))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取资讯列表异常:" + throwable.getMessage());
                    mView.showPageError("获取资讯失败，请稍后再试");
                    // On page 1 the retry view replaces the screen. On page 2 or later only the
                    // page error is shown, so the view keeps what it already has.
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }
}
