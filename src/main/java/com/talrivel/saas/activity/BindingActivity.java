/*
 * Shows whether QQ and WeChat accounts are linked and changes each link through AccountPresenter.
 * initData asks the presenter for the linked platforms. showThirdBinding stores that list in bound
 * and updates both state labels, and change() reads the list to decide between linking at once and
 * unlinking after a confirmation dialog.
 */
package com.talrivel.saas.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.AccountContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.presenter.AccountPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 第三方账号绑定：QQ、微信是否已绑定；未绑定的点击后授权并绑定，已绑定的确认后解除。
 */
public class BindingActivity extends BaseActivity<AccountPresenter, PublicEntity> implements AccountContract.View {

    private List<String> bound = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding;
    }

    @Override
    public AccountPresenter getPresenter() {
        return new AccountPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.binding_back).setOnClickListener(v -> finish());
        findViewById(R.id.binding_qq).setOnClickListener(v -> change(QQ.NAME, "QQ"));
        findViewById(R.id.binding_wechat).setOnClickListener(v -> change(Wechat.NAME, "微信"));
    }

    @Override
    protected void initData() {
        mPresenter.queryThirdBinding();
    }

    @Override
    protected void reloadActivity() {
    }

    private void change(String platform, String name) {
        // The decision uses the last list received, so before the query answers every platform
        // counts as unlinked and a tap starts linking.
        if (!bound.contains(platform)) {
            mPresenter.bindThird(platform);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定要解除" + name + "账号的绑定吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("解除绑定", (dialog, which) -> mPresenter.unbindThird(platform))
                .show();
    }

    @Override
    public void showThirdBinding(List<String> platforms) {
        // A null list is treated as no links. The stored list is what change() checks, keyed by
        // the platform NAME constants.
        bound = platforms == null ? new ArrayList<>() : platforms;
        ((TextView) findViewById(R.id.binding_qq_state)).setText(bound.contains(QQ.NAME) ? "已绑定" : "未绑定");
        ((TextView) findViewById(R.id.binding_wechat_state)).setText(bound.contains(Wechat.NAME) ? "已绑定" : "未绑定");
    }
}
