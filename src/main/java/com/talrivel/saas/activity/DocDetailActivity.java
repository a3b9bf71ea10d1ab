/*
 * Shows an article chapter whose title, publish time, learner count and HTML body all come from
 * intent extras. The body is rendered into a TextView with RichText, and a missing bundle or empty
 * body shows the empty view instead.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.util.Constant;
import com.zzhoujay.richtext.RichText;

/**
 * 文章章节：标题、发布时间与学习人数、正文(HTML)
 */
public class DocDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_doc_detail;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.doc_detail_content);
    }

    @Override
    protected void initView() {
        findViewById(R.id.doc_detail_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        // Without extras nothing can be shown, so the title and info lines are never filled.
        if (extras == null) {
            showEmptyView("没有文章内容");
            return;
        }
        String name = extras.getString(Constant.COURSE_NAME);
        ((TextView) findViewById(R.id.doc_detail_name)).setText(name);
        String time = extras.getString(Constant.COURSE_TIME);
        int studyNum = extras.getInt(Constant.COURSE_STU_NUM, 0);
        ((TextView) findViewById(R.id.doc_detail_info)).setText((TextUtils.isEmpty(time) ? "" : time + "  ") + studyNum + "人学过");
        String content = extras.getString(Constant.COURSE_CONTENT);
        // The title and info are already set when the body is empty, but the empty view takes over
        // the content area.
        if (TextUtils.isEmpty(content)) {
            showEmptyView("没有文章内容");
        } else {
            RichText.from(content).into((TextView) findViewById(R.id.doc_detail_text));
        }
    }

    @Override
    protected void reloadActivity() {
    }
}
