/*
 * Shows a single count on screen and lets the user send an apply request through the presenter.
 * initData attaches the view and calls openExtension; replies come back through showDataSuccess,
 * which writes the entity into the count label, or through showDataError, which toasts the
 * message. The register button calls openAgentUser, and applyResult toasts and closes the screen.
 */
package com.talrivel.saas.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.PrePromotionCenterContract;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.presenter.PrePromotionCenterPresenter;
import com.talrivel.saas.util.ToastUtil;

public class PrePromotionCenterActivity extends BaseActivity<PrePromotionCenterPresenter, BaseBean<Integer>> implements PrePromotionCenterContract.View {

    @BindView(R.id.regesit_count)
    TextView regesitCount;

    private PrePromotionCenterPresenter prePromotionCenterPresenter;

    @Override
    protected void initToolbar() {

    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.stateView);
    }

    @Override
    public PrePromotionCenterPresenter getPresenter() {
        // The presenter is kept in a field because initData and the click handler both call it;
        // either fails if getPresenter has not run first.
        prePromotionCenterPresenter = new PrePromotionCenterPresenter(this);
        return prePromotionCenterPresenter;
    }

    @Override
    protected void initData() {
        prePromotionCenterPresenter.attachView(this, this);
        prePromotionCenterPresenter.openExtension();
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {
        ToastUtil.showShort("申请推广员成功，请耐心等待");
        finish();
    }

    @Override
    public void showDataSuccess(BaseBean<Integer> baseBean) {
        // String.valueOf turns the Integer entity into label text, replacing whatever the layout
        // showed.
        regesitCount.setText(String.valueOf(baseBean.getEntity()));//设置注册人数
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @OnClick({R.id.my_coupon_back, R.id.regesit_imeadtly})
    public void onViewClicked(View view) {
        // Only the two ids listed in the annotation reach this switch: back closes the screen and
        // register sends the request.
        switch (view.getId()) {
            case R.id.my_coupon_back:
                finish();
                break;
            case R.id.regesit_imeadtly:
                prePromotionCenterPresenter.openAgentUser();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_promotion_center;
    }

}
