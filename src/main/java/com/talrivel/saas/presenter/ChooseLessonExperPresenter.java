/*
 * Loads one page of the lecturer list and reports it to the view. The page number is signed as
 * currentPage and sent as the same text. A reply with success and a non-null entity goes to
 * showDataSuccess, and anything else goes to showPageError; both paths restore the content view. A
 * stream error is logged and shows a fixed prompt, and on page 1 it also shows the retry view.
 */
package com.talrivel.saas.presenter;

import android.util.Log;

import com.talrivel.saas.base.BasePresenter;
import com.talrivel.saas.contract.ChooseLessonExperContract;
import com.talrivel.saas.model.ChooseLessonRecommendModel;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.ParameterUtils;

import java.util.TreeMap;

/**
 * 讲师列表的 presenter。
 */
public class ChooseLessonExperPresenter extends BasePresenter<ChooseLessonExperContract.View> implements ChooseLessonExperContract.Presenter {

    private final ChooseLessonRecommendModel model = new ChooseLessonRecommendModel();

    @Override
    public void getExperList(int page) {
        // currentPage is the only field signed for this request.
        ParameterUtils.resetParams();
        ParameterUtils.putParams("currentPage", String.valueOf(page));
        TreeMap<String, String> paramsMap = ParameterUtils.getParamsMap();
        addSubscription(model.getExperList("YOUR_API_KEY", ParameterUtils.getSign(paramsMap), paramsMap.get(Constant.TIME_STAMP),
                String.valueOf(page))
                .subscribe(entity -> {
                    // A success flag with a null entity counts as failure and shows the server's
                    // message.
                    if (entity.isSuccess() && entity.getEntity() != null) {
                        mView.showDataSuccess(entity);
                        mView.showContentView();
                    } else {
                        mView.showPageError(entity.getMessage());
                        mView.showContentView();
                    }
                }, throwable -> {
                    Log.e("zqerror", "获取讲师列表异常:" + throwable.getMessage());
                    mView.showPageError("获取讲师失败，请稍后再试");
                    if (page == 1) {
                        mView.showRetryView();
                    }
                }));
    }
}
