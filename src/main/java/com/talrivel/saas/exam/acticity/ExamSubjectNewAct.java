/*
 * Two-pane subject picker: the left list shows first-level subjects and the right list shows the
 * second-level subjects of the selected left row. When the subject tree arrives, the left row
 * holding a checked child is opened. Tapping a child asks the presenter to save its id, and
 * applyResult closes the screen with RESULT_OK. ParentAdapter keeps the selected index itself, so
 * selectParent sets it and redraws the left list before swapping the right list's data. The saving
 * flag blocks repeat saves until applyResult or showDataError clears it.
 */
package com.talrivel.saas.exam.acticity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.entity.ExamMajorTvEntity;
import com.talrivel.saas.exam.contract.ExamSubjectContract;
import com.talrivel.saas.exam.presenter.ExamSubjectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择考试科目：左边一级科目，右边它的二级科目，点二级科目保存后返回（RESULT_OK）。
 */
public class ExamSubjectNewAct extends BaseActivity<ExamSubjectPresenter, ExamMajorTvEntity> implements ExamSubjectContract.View {

    private ParentAdapter parentAdapter;
    private ChildAdapter childAdapter;
    /**
     * Set on a child tap and cleared when the save succeeds or fails, so only one save request is
     * pending at a time.
     */
    private boolean saving;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_subject;
    }

    @Override
    public ExamSubjectPresenter getPresenter() {
        return new ExamSubjectPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.exam_subject_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        findViewById(R.id.exam_subject_back).setOnClickListener(v -> finish());
        RecyclerView parents = findViewById(R.id.exam_subject_parent_list);
        parents.setLayoutManager(new LinearLayoutManager(this));
        parentAdapter = new ParentAdapter();
        // Switching the left row only changes what is displayed. No request is sent.
        parentAdapter.setOnItemClickListener((a, view, position) -> selectParent(position));
        parents.setAdapter(parentAdapter);
        RecyclerView children = findViewById(R.id.exam_subject_child_list);
        children.setLayoutManager(new LinearLayoutManager(this));
        childAdapter = new ChildAdapter();
        childAdapter.setOnItemClickListener((a, view, position) -> {
            ExamMajorTvEntity.ChildSubjectListBean child = childAdapter.getItem(position);
            if (child != null && !saving) {
                saving = true;
                // A single child id is passed as the subjectIds argument.
                mPresenter.saveExamSubject(String.valueOf(child.getId()));
            }
        });
        children.setAdapter(childAdapter);
    }

    @Override
    protected void initData() {
        mPresenter.getExamSubjectList();
    }

    @Override
    protected void reloadActivity() {
        mPresenter.getExamSubjectList();
    }

    @Override
    public void showDataSuccess(ExamMajorTvEntity entity) {
        List<ExamMajorTvEntity.EntityBean> subjects = entity.getEntity();
        parentAdapter.setNewData(subjects);
        // 先打开已选科目所在的一级科目
        int selected = 0;
        // The loop does not stop at the first match, so the last parent with a checked child wins.
        // If children under parents 1 and 3 are both checked, parent 3 opens.
        for (int i = 0; i < subjects.size(); i++) {
            // Parents without a child list cannot hold the current subject and are skipped.
            if (subjects.get(i).getChildSubjectList() != null) {
                for (ExamMajorTvEntity.ChildSubjectListBean child : subjects.get(i).getChildSubjectList()) {
                    if (child.isChecked()) {
                        selected = i;
                    }
                }
            }
        }
        selectParent(selected);
    }

    private void selectParent(int position) {
        // A position with no item, such as selectParent(0) on an empty list, yields null and
        // leaves both panes unchanged.
        ExamMajorTvEntity.EntityBean parent = parentAdapter.getItem(position);
        if (parent == null) {
            return;
        }
        parentAdapter.selected = position;
        // The whole list is redrawn because both the previously selected row and the new one
        // change color.
        parentAdapter.notifyDataSetChanged();
        // A null child list shows as an empty right pane rather than keeping the previous parent's
        // children.
        childAdapter.setNewData(parent.getChildSubjectList() == null ? new ArrayList<>() : parent.getChildSubjectList());
    }

    /** 科目已保存 */
    @Override
    public void applyResult() {
        saving = false;
        showShortToast("已切换考试科目");
        // RESULT_OK tells the caller that the exam subject was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDataError(String message) {
        saving = false;
        showShortToast(message);
    }

    static class ParentAdapter extends BaseQuickAdapter<ExamMajorTvEntity.EntityBean, BaseViewHolder> {
        /**
         * An index into the data list, not an adapter position. It starts at 0.
         */
        int selected;

        ParentAdapter() {
            super(R.layout.item_exam_subject);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamMajorTvEntity.EntityBean item) {
            // Header rows are subtracted so the adapter position compares with a data index, the
            // same numbering selectParent stores.
            boolean chosen = helper.getAdapterPosition() - getHeaderLayoutCount() == selected;
            helper.setText(R.id.exam_subject_name, item.getSubjectName());
            helper.setTextColor(R.id.exam_subject_name, ContextCompat.getColor(mContext, chosen ? R.color.main_color : R.color.col_333333));
            // The selected parent is drawn on white and the other parents on grey.
            helper.setBackgroundColor(R.id.exam_subject_name, ContextCompat.getColor(mContext, chosen ? R.color.white : R.color.col_f5f5f5));
        }
    }

    static class ChildAdapter extends BaseQuickAdapter<ExamMajorTvEntity.ChildSubjectListBean, BaseViewHolder> {

        ChildAdapter() {
            super(R.layout.item_exam_subject);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExamMajorTvEntity.ChildSubjectListBean item) {
            // The child that is the current subject gets a "（当前）" suffix and the main color.
            helper.setText(R.id.exam_subject_name, item.isChecked() ? item.getSubjectName() + "（当前）" : item.getSubjectName());
            helper.setTextColor(R.id.exam_subject_name,
                    ContextCompat.getColor(mContext, item.isChecked() ? R.color.main_color : R.color.col_333333));
        }
    }
}
