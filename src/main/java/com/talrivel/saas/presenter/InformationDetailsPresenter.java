/*
 * Fetches one article's detail by id, signing a map that holds only articleId. The view shows the
 * content, an empty view carrying the server message, or a retry view when the request itself
 * fails.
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
 * 资讯详情的 presenter。
 */
public class InformationDetailsPresenter extends BasePresenter<InformationContract.DetailView> implements InformationContract.DetailPresenter {

    private final InformationModel model = new InformationModel();

    @Override
    public void getArticleDetail(int articleId) {
        ParameterUtils.resetParams();
        // The id goes into the signed map as text and is passed to the model as the same text,
        // e.g. 57 as "57", so the sign covers the value the server receives.
        ParameterUtils.putParams("articleId", String.valueOf(articleId));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getArticleDetail("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(articleId))
                .subscribe(entity -> {
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showEmptyView(entity.getMessage());
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取资讯详情异常:" + throwable.getMessage());
                    mView.showRetryView();
                }));
    }
}
