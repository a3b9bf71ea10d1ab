/*
 * Shows the live course's catalog as an expandable list. initData asks the presenter for the
 * catalog using the stored user id and the host activity's courseId, and the presenter answers
 * through showDataSuccess or showDataError. On success the entity's top-level beans are flattened
 * into one list, with their child catalog entries attached as sub-items, and a new adapter shows
 * that list fully expanded. Three buttons forward feedback, consult and share to methods on the
 * host LiveDetailNewAct, so the casts throw if the fragment sits in any other activity.
 */
package com.talrivel.saas.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.LiveCourseDetailCatalogAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailNewCatalogFrg extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity> implements LiveDetailNewCatalogFrgContract.View {

    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    @BindView(R.id.rb_feedback)
    public RadioButton feedback;
    @BindView(R.id.rb_consult)
    public RadioButton consult;
    private String catalogId;
    private LiveCourseDetailCatalogAdapter adapter;
    /**
     * Reused across loads: generateDatas clears and refills this same list, so a list already
     * handed to an adapter changes if a later load runs.
     */
    private ArrayList<MultiItemEntity> entityList;
    /**
     * getPresenter sets this and initData uses it.
     */
    private LiveDetailNewCatalogFrgPresenter presenter;
    /**
     * initData assigns this, and onViewClicked uses it for feedback and share, so those two clicks
     * rely on initData having run.
     */
    LiveDetailNewAct activity;
    @Override
    public void showDataError(String error) {
        showShortToast(error);
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity liveCourseDetailCatalogEntity) {
        // Each success builds a new adapter and layout manager instead of updating the old one, so
        // a repeated load replaces the whole list.
        ArrayList<MultiItemEntity> data = generateDatas(liveCourseDetailCatalogEntity);
        adapter = new LiveCourseDetailCatalogAdapter(data,getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty view and its nodata_tv text are set before the adapter is attached, so an
        // empty catalog shows this message.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        TextView nodataTV = (TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv);
        nodataTV.setText("暂时没有直播目录");
        recyclerView.setAdapter(adapter);
        // Expanding everything puts each section's children on screen without a tap.
        adapter.expandAll();
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void applyResult() {

    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_live_detail_new_catalog;
    }

    @Override
    protected void initView() {
        LiveCourseDetailEntity liveDetail = (LiveCourseDetailEntity) getArguments().get("liveDetail");
    }

    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity entity){

        // An existing list is cleared, not replaced.
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            entityList.clear();
        }

        // A null bean list leaves the result empty, which makes the adapter show its empty view.
        List<LiveCourseDetailCatalogEntity.EntityBean> entityBeans = entity.getEntity();
        if(entityBeans!=null){
            for (int i=0;i<entityBeans.size();i++){
                entityList.add(entityBeans.get(i));
                // Only sections go into the returned list; children ride along as sub-items and
                // appear when expandAll runs. The hasSubItem check stops children being added a
                // second time when the same beans are processed again, and a section with a null
                // child list is added alone. Example: a section with three children gives them
                // sort values 0, 1 and 2 in list order.
                if(entityBeans.get(i).getChildCourseCatalogList()!=null && !entityBeans.get(i).hasSubItem()){
                    for(int j=0;j<entityBeans.get(i).getChildCourseCatalogList().size();j++){
                        entityBeans.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        entityBeans.get(i).addSubItem(entityBeans.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }

        return entityList;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The view is attached before the request so the presenter's callbacks have a target.
        presenter.attachView(this,getActivity());
        long userId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        // The cast requires the host to be a LiveDetailNewAct, and its courseId must be set before
        // this fragment loads.
        presenter.getLiveCourseCatalog(userId,((LiveDetailNewAct)getActivity()).courseId);
        activity = (LiveDetailNewAct)getActivity();
    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    /**
     * Creates a new presenter on each call and stores it for initData.
     */
    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }


    /**
     * rb_share has no field; only its click is bound.
     */
    @OnClick({R.id.rb_feedback, R.id.rb_consult, R.id.rb_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_feedback:
                activity.feedback();
                break;
            // Consult reaches the activity through getActivity() rather than the stored field.
            case R.id.rb_consult:
                ((LiveDetailNewAct)getActivity()).openAdvisory();
                break;
            case R.id.rb_share:
                activity.share();
                break;
        }
    }
}
