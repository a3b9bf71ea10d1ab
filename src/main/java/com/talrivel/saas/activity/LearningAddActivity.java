/*
 * Lets the user tick the subjects to study and save them. showDataSuccess flattens the server's
 * parent-id map into Row entries. A top-level subject with children becomes a header that can't be
 * selected, followed by its children; a top-level subject without children can be selected itself.
 * Taps flip the checked flag directly on the subject entity, so the rows list holds the whole
 * selection. Save sends the ids of checked non-group rows through saveUserSubject, and on success
 * the screen returns RESULT_OK and closes.
 */
package com.talrivel.saas.activity;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.LearningContract;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.SubjectTypeEntity;
import com.talrivel.saas.presenter.LearningPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学习科目：列出店铺的科目（一级科目作分组标题，有二级科目时选二级科目），已选的打勾，
 * 保存后返回 RESULT_OK。会话取自 SESSIONID。
 */
public class LearningAddActivity extends BaseActivity<LearningPresenter, SubjectTypeEntity> implements LearningContract.View {

    /** 列表的行：分组标题（只显示名称）或可选的科目 */
    static class Row {
        /**
         * The same entity object that came in the fetched response; taps toggle its checked flag
         * in place.
         */
        final SubjectTypeEntity.EntityBean subject;
        /**
         * True for header rows, which can't be toggled and whose ids are never sent on save.
         */
        final boolean group;

        Row(SubjectTypeEntity.EntityBean subject, boolean group) {
            this.subject = subject;
            this.group = group;
        }
    }

    /**
     * Rebuilt from scratch by each showDataSuccess, so a reload replaces unsaved taps with the
     * server's checked state.
     */
    private final List<Row> rows = new ArrayList<>();
    private SubjectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_choose_lesson;
    }

    @Override
    public LearningPresenter getPresenter() {
        return new LearningPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.subject_list);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        RecyclerView list = findViewById(R.id.subject_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAdapter(rows);
        adapter.setOnItemClickListener((a, view, position) -> {
            Row row = rows.get(position);
            if (!row.group) {
                // Only non-group rows toggle. notifyItemChanged redraws just that row's check
                // mark.
                row.subject.setChecked(!row.subject.isChecked());
                a.notifyItemChanged(position);
            }
        });
        list.setAdapter(adapter);
        findViewById(R.id.subject_back).setOnClickListener(v -> finish());
        findViewById(R.id.subject_save).setOnClickListener(v -> {
            // Example: rows [Math header, Algebra checked, Geometry, Art checked] send [Algebra
            // id, Art id]. If nothing is checked, an empty list is still sent.
            List<String> ids = new ArrayList<>();
            for (Row row : rows) {
                if (!row.group && row.subject.isChecked()) {
                    ids.add(row.subject.getId());
                }
            }
            mPresenter.saveUserSubject(sessionId(), ids);
        });
    }

    /**
     * Read from preferences each time, so the fetch and the save use the stored session at that
     * moment.
     */
    protected String sessionId() {
        return PreferencesUtils.getString(this, Constant.SESSIONID);
    }

    @Override
    protected void initData() {
        mPresenter.getSubjectList(sessionId());
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getSubjectList(sessionId());
    }

    /** 一级科目作标题，其下的二级科目可选；没有二级科目的一级科目本身可选 */
    @Override
    public void showDataSuccess(SubjectTypeEntity entity) {
        rows.clear();
        List<SubjectTypeEntity.EntityBean> tops = entity.getEntity().get("0");
        for (SubjectTypeEntity.EntityBean top : tops == null ? new ArrayList<SubjectTypeEntity.EntityBean>() : tops) {
            List<SubjectTypeEntity.EntityBean> children = entity.getEntity().get(top.getId());
            // A null or an empty child list both count as no children, and the top-level subject
            // then becomes a selectable row.
            boolean hasChildren = children != null && !children.isEmpty();
            rows.add(new Row(top, hasChildren));
            if (hasChildren) {
                for (SubjectTypeEntity.EntityBean child : children) {
                    rows.add(new Row(child, false));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void saveSubjectSuccess(PublicEntity entity) {
        // setResult must come before finish so LearningActivity receives RESULT_OK and refetches.
        showShortToast(entity.getMessage());
        setResult(RESULT_OK);
        finish();
    }

    static class SubjectAdapter extends BaseQuickAdapter<Row, BaseViewHolder> {

        SubjectAdapter(@Nullable List<Row> data) {
            super(R.layout.item_choose_subject, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
            // One layout serves both kinds of row. setGone shows item_subject_group only for
            // headers and item_subject_name, with its checked state, only for selectable rows.
            helper.setText(R.id.item_subject_group, item.subject.getSubjectName())
                    .setGone(R.id.item_subject_group, item.group)
                    .setText(R.id.item_subject_name, item.subject.getSubjectName())
                    .setGone(R.id.item_subject_name, !item.group)
                    .setChecked(R.id.item_subject_name, item.subject.isChecked());
        }
    }
}
