/*
 * Shows a live course's catalog as a two-level expandable list inside ClassroomLiveDetailActivity.
 * initData attaches the presenter built in getPresenter and asks it for the catalog of the host
 * activity's courseId and the stored user id. The presenter answers through showDataSuccess or
 * showDataError. On success, generateDatas flattens the result into top-level rows whose children
 * hang off them as sub items, and a fresh adapter is installed with every group expanded. The
 * bottom buttons do no work here and only forward to methods of the host activity.
 */
package com.talrivel.saas.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.ClassroomLiveCatalogAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.LiveDetailNewCatalogFrgContract;
import com.talrivel.saas.entity.LiveCourseDetailCatalogEntity;
import com.talrivel.saas.entity.LiveCourseDetailEntity;
import com.talrivel.saas.presenter.LiveDetailNewCatalogFrgPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassroomLiveCatalogFragment extends BaseFragment<LiveDetailNewCatalogFrgPresenter, LiveCourseDetailCatalogEntity>
        implements LiveDetailNewCatalogFrgContract.View {


    @BindView(R.id.rcl_live_catalog)
    RecyclerView recyclerView;
    /**
     * Rows handed to the adapter; kept as a field so each new result clears and refills the same
     * list.
     */
    private ArrayList<MultiItemEntity> entityList;
    private ClassroomLiveCatalogAdapter adapter;
    /**
     * Set only by getPresenter; initData dereferences it, so getPresenter must run before
     * initData.
     */
    private LiveDetailNewCatalogFrgPresenter presenter;

    private String catalogId;  //目录id
    /**
     * Cached in initData and used by the feedback and share clicks, so those clicks need initData
     * to have run first.
     */
    ClassroomLiveDetailActivity activity;
    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_live_detail_catalog_layout;
    }

    @Override
    protected void doRetry() {

    }


    @Override
    public void showDataError(String message) {
        showShortToast(message);
    }

    @Override
    public void showDataSuccess(LiveCourseDetailCatalogEntity result) {
        //生成数据集合
        ArrayList<MultiItemEntity> res = generateDatas(result);
        // A new adapter is built on every successful load, so a repeated result replaces the
        // previous list and its expansion state.
        adapter = new ClassroomLiveCatalogAdapter(res, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The empty layout is shown when the result has no catalog entries, for example when
        // getEntity() returned null.
        adapter.setEmptyView(R.layout.empty_expert_detail, recyclerView);
        ((TextView) adapter.getEmptyView().findViewById(R.id.nodata_tv)).setText("暂时没有直播目录");

        recyclerView.setAdapter(adapter);
        // Without this, level-one rows would show collapsed and their sub items would stay hidden
        // until tapped.
        adapter.expandAll();
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        LiveCourseDetailEntity entity = (LiveCourseDetailEntity) bundle.get("liveDetail");
    }

    //调用，并解析数据集合
    private ArrayList<MultiItemEntity> generateDatas(LiveCourseDetailCatalogEntity result) {
        if (entityList == null) {
            entityList = new ArrayList<>();
        } else {
            // Clearing rather than reallocating keeps the same list object across reloads.
            entityList.clear();
        }
        // Only level-one entries go into the list directly; their children are reached through
        // addSubItem, not added as rows here.
        List<LiveCourseDetailCatalogEntity.EntityBean> courseCatalogList = result.getEntity();

        if (courseCatalogList != null) {
            //一级目录
            for (int i = 0; i < courseCatalogList.size(); i++) {
                //添加目录项目
                entityList.add(courseCatalogList.get(i));
                // The hasSubItem check stops children being attached twice if the same entity
                // objects come back in a later result.
                if (courseCatalogList.get(i).getChildCourseCatalogList() != null
                        && !courseCatalogList.get(i).hasSubItem()) {
                    //二级目录
                    for (int j = 0; j < courseCatalogList.get(i).getChildCourseCatalogList().size(); j++) {
                        // Sort is the child's position inside its parent. For a chapter with three
                        // children, they get 0, 1 and 2, and the count restarts at 0 for the next
                        // chapter.
                        courseCatalogList.get(i).getChildCourseCatalogList().get(j).setSort(j);
                        courseCatalogList.get(i).addSubItem(courseCatalogList.get(i).getChildCourseCatalogList().get(j));
                    }
                }
            }
        }
        return entityList;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.attachView(this, getActivity());
        long userId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        // The cast requires the fragment to be hosted by ClassroomLiveDetailActivity; any other
        // host throws ClassCastException.
        presenter.getLiveCourseCatalog(userId, ((ClassroomLiveDetailActivity)getActivity()).courseId);

        activity = (ClassroomLiveDetailActivity)getActivity();
    }


    @Override
    public LiveDetailNewCatalogFrgPresenter getPresenter() {
        presenter = new LiveDetailNewCatalogFrgPresenter(getContext());
        return presenter;
    }



    /**
     * The three ids are wired to this method by ClassroomLiveCatalogFragment_ViewBinding. Any id
     * not matched by a case does nothing.
     */
    @OnClick({R.id.rb_feedback, R.id.rb_share, R.id.rb_consult})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.rb_feedback:  //反馈
                activity.feedback();
                break;
            case R.id.rb_share:     //分享
                activity.share();
                break;
            case R.id.rb_consult:  //咨询
                ((ClassroomLiveDetailActivity)getActivity()).openAdvisory();
                break;
        }
    }
}
