/*
 * Shows a rules explanation under the fixed title "规则说明". The text arrives in the intent extra
 * "explain" and is rendered as rich text into explainTv; the back button finishes the screen. The
 * presenter-style overrides are empty.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.zzhoujay.richtext.RichText;

public class RuleActivity extends BaseActivity {
    @BindView(R.id.toolbar_public_back)
    ImageView toolbarPublicBack;
    @BindView(R.id.toolbar_public_title)
    TextView toolbarPublicTitle;
    @BindView(R.id.explain_tv)
    TextView explainTv;

    @Override
    public int getLayoutId() {
        return R.layout.act_rule;
    }

    @Override
    protected View injectTarget() {
        return null;
    }

    @Override
    protected void initData() {
        toolbarPublicTitle.setText("规则说明");
        // getExtras returns null when the intent has no extras, so callers must supply "explain"
        // or the next line throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        String explain = bundle.getString("explain");
        // RichText parses the string and renders the formatted result into the TextView.
        RichText.from(explain)
                .into(explainTv);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataSuccess(Object o) {

    }

    @Override
    public void showDataError(String s) {

    }

    @OnClick(R.id.toolbar_public_back)
    public void onViewClicked() {
        finish();

    }


}
