/*
 * Loads a live course's catalog for the current user and shows it as a fully expanded two-level
 * list. initData attaches the presenter and asks for the catalog using the stored user id and the
 * host activity's courseId. showDataSuccess flattens the result into chapters that carry their
 * lessons as sub-items, builds a fresh adapter and expands every chapter. An error only shows a
 * short toast.
 */
package com.talrivel.saas.v2.coursedetail.livefragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.LiveDetailNewV2Act;
import com.talrivel.saas.v2.coursedetail.adapter.LiveCourseDetailCatalogV2Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程详情(新版)的“大纲”页：章、节两级目录，全部展开。点一节由 LiveCourseDetailCatalogV2Adapter
 * 交给 LiveDetailNewV2Act 取播放码。评价、咨询、分享在详情页底部，这一页没有按钮。
 */
public class LiveDetailNewCatalogV2Frg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity>
        implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.live_catalog_v2_list)
    RecyclerView recyclerView;
    /**
     * Assigned only in getPresenter, so initData depends on getPresenter having run before it.
     */
    private LiveDetailNewCatalogFrgPresenter presenter;
    /**
     * Reused across results: it is cleared, not replaced, each time generateDatas runs.
     */
    private ArrayList<MultiItemEntity> entityList;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog_v2;
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        long userId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        // Casts the host to LiveDetailNewV2Act to read courseId, so this fragment must be hosted
        // by that activity.
        presenter.getLiveCourseCatalog(userId, ((LiveDetailNewV2Act) getActivity()).courseId);
    }

    @Override
    protected void doRetry() {
    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity catalogEntity) {
        // A new adapter is built on each successful result and replaces the previous one on the
        // list.
        LiveCourseDetailCatalogV2Adapter adapter = new LiveCourseDetailCatalogV2Adapter(generateDatas(catalogEntity), getActivity());
        // When there are no chapters, the adapter shows this empty layout, with its text replaced
        // by the no-catalog message.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        ((TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv)).setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // Chapters enter the list collapsed; expanding all of them inserts each chapter's lessons
        // right after it.
        adapter.expandAll();
    }

    /** 章放进列表，节作为章的子项(序号从 0 起)，由 expandAll 插到章的下面 */
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity catalogEntity) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> chapters = catalogEntity.getEntity();
        if (chapters != null) {
            for (LiveCourseDetailCatalogEntity.EntityBean chapter : chapters) {
                entityList.add(chapter);
                // hasSubItem stops lessons from being added twice when the same chapter objects
                // come back in a later result, and a chapter whose child list is null gets no
                // sub-items. Example: a chapter with three lessons gives them sort 0, 1 and 2.
                if (chapter.getChildCourseCatalogList() != null && !chapter.hasSubItem()) {
                    for (int i = 0; i < chapter.getChildCourseCatalogList().size(); i++) {
                        chapter.getChildCourseCatalogList().get(i).setSort(i);
                        chapter.addSubItem(chapter.getChildCourseCatalogList().get(i));
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {
    }
}
