/*
 * Shows a course's live catalog inside ClassroomLiveDetailV2Activity, which must host it because
 * several lines cast getActivity() to it. initData attaches the presenter and requests the catalog
 * for the stored user and the activity's course id. When the presenter calls back, showDataSuccess
 * flattens the data into top-level chapters carrying their programs as sub-items, then builds
 * ClassroomLiveCatalogV2Adapter and expands every row. Three bottom buttons forward to the
 * activity's feedback, share and advisory actions.
 */
package com.talrivel.saas.v2.coursedetail.classroomfragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.v2.coursedetail.ClassroomLiveDetailV2Activity;
import com.talrivel.saas.v2.coursedetail.adapter.ClassroomLiveCatalogV2Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程详情-v2-目录
 */
public class ClassroomLiveCatalogV2Fragment extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity>
        implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    /**
     * Created in getPresenter and dereferenced in initData, so getPresenter must have run before
     * initData.
     */
    private LiveDetailNewCatalogFrgPresenter presenter;
    private String catalogId;
    private ClassroomLiveCatalogV2Adapter adapter;
    /**
     * Reused across loads: generateDatas clears it rather than replacing it, so each new adapter
     * receives this same list instance.
     */
    private ArrayList<MultiItemEntity> entityList;
    /**
     * Set at the end of initData; the feedback and share clicks use it, so they need initData to
     * have completed.
     */
    ClassroomLiveDetailV2Activity activity;

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_catalog_layout_v2;
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected void initView() {
        // The fragment must be created with an arguments bundle, because a null bundle throws
        // here.
        Bundle bundle = getArguments();
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) bundle.get("liveDetail");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        // If no user is stored, the id passed on is whatever PreferencesUtils returns for a
        // missing key.
        long userId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        presenter.getLiveCourseCatalog(userId, ((ClassroomLiveDetailV2Activity) getActivity()).courseId);
        activity = ((ClassroomLiveDetailV2Activity) getActivity());
    }

    @Override
    public void showDataError(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity catalogEntity) {
        // Each successful load builds a fresh adapter and layout manager instead of updating the
        // previous one.
        ArrayList<MultiItemEntity> res = generateDatas(catalogEntity);
        adapter = new ClassroomLiveCatalogV2Adapter(res, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view appears when the flattened list has no chapters, including when the
        // response entity list is null.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        ((TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv)).setText("亲，小编正在整理中");
        recyclerView.setAdapter(adapter);
        // Expanding all inserts every chapter's sub-items below it, because generateDatas adds
        // only chapters to the list directly.
        adapter.expandAll();
    }

    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity catalogEntity) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }
        List<LiveCourseDetailCatalogEntity.EntityBean> entity = catalogEntity.getEntity();
        if (null != entity) {
            for (int i = 0; i < entity.size(); i++) {
                entityList.add(entity.get(i));
                // The hasSubItem check keeps programs from being attached twice if the same
                // chapter objects are processed again.
                if (entity.get(i).getChildCourseCatalogList() != null && !entity.get(i).hasSubItem()) {
                    for (int i1 = 0; i1 < entity.get(i).getChildCourseCatalogList().size(); i1++) {
                        // Sort is the program's index within its chapter, so a chapter with three
                        // programs gets 0, 1 and 2.
                        entity.get(i).getChildCourseCatalogList().get(i1).setSort(i1);
                        entity.get(i).addSubItem(entity.get(i).getChildCourseCatalogList().get(i1));
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    public void applyResult() {
    }

    @Override
    public void setAdapter() {


    }

    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }

    /**
     * One handler serves all three buttons and branches on the clicked view id.
     */
    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            case R.id.rb_share:
                activity.share();
                break;
            case R.id.rb_consult:
                ((ClassroomLiveDetailV2Activity) getActivity()).openAdvisory();
                break;
        }
    }
}
