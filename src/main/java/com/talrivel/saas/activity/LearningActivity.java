/*
 * Shows the subjects the user has chosen to study as a flat list of names. It fetches them through
 * LearningPresenter with the session id stored under SESSIONID. The server's answer maps a parent
 * id to a list of subjects, and key "0" holds the top-level ones; showDataSuccess walks this
 * two-level map and keeps only checked entries. The edit button opens LearningAddActivity for a
 * result, and only a RESULT_OK reply triggers a refetch.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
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
 * 我的学习科目：列出已选的科目，可去修改（LearningAddActivity），改完重新取。
 */
public class LearningActivity extends BaseActivity<LearningPresenter, SubjectTypeEntity> implements LearningContract.View {

    /**
     * Request code that onActivityResult checks to recognise the reply from the edit screen.
     */
    private static final int REQUEST_EDIT = 1;
    /**
     * The adapter's backing list. showDataSuccess clears and refills it in place, so the adapter
     * keeps the same list reference and notifyDataSetChanged is enough.
     */
    private final List<String> names = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learning;
    }

    @Override
    public LearningPresenter getPresenter() {
        return new LearningPresenter(this);
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.learning_content);
    }

    @Override
    protected void initView() {
        // The presenter must be attached here, before initData calls getSubjectList.
        mPresenter.attachView(this, this);
        RecyclerView list = findViewById(R.id.learning_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_item_name_list, names) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_name, item);
            }
        };
        list.setAdapter(adapter);
        findViewById(R.id.learning_back).setOnClickListener(v -> finish());
        findViewById(R.id.learning_edit).setOnClickListener(v -> startActivityForResult(LearningAddActivity.class, REQUEST_EDIT));
    }

    @Override
    protected void initData() {
        reloadActivity();
    }

    @Override
    protected void reloadActivity() {
        // The session id is read from preferences on every fetch, so initData and each reload use
        // the current value.
        mPresenter.getSubjectList(PreferencesUtils.getString(this, Constant.SESSIONID));
    }

    /** 已选的科目，名称前带上一级科目 */
    @Override
    public void showDataSuccess(SubjectTypeEntity entity) {
        names.clear();
        // A missing "0" key is replaced by an empty list, so the loop and the empty view still
        // work.
        List<SubjectTypeEntity.EntityBean> tops = entity.getEntity().get("0");
        for (SubjectTypeEntity.EntityBean top : tops == null ? new ArrayList<SubjectTypeEntity.EntityBean>() : tops) {
            if (top.isChecked()) {
                names.add(top.getSubjectName());
            }
            // Children are looked up under their parent's id, and each entry is checked on its
            // own. Example: an unchecked top "Math" with a checked child "Algebra" adds only "Math
            // · Algebra".
            List<SubjectTypeEntity.EntityBean> children = entity.getEntity().get(top.getId());
            for (SubjectTypeEntity.EntityBean child : children == null ? new ArrayList<SubjectTypeEntity.EntityBean>() : children) {
                if (child.isChecked()) {
                    names.add(top.getSubjectName() + " · " + child.getSubjectName());
                }
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view appears when no top-level subject or child is checked.
        findViewById(R.id.learning_empty).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Saving is done by LearningAddActivity, so this screen ignores the save callback.
     */
    @Override
    public void saveSubjectSuccess(PublicEntity entity) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the edit screen through its back button returns RESULT_CANCELED. The list is
        // therefore refetched only after a successful save.
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            reloadActivity();
        }
    }
}
