/*
 * Shows a paged teacher list with pull-to-refresh and load-more, and opens a teacher's detail page
 * on tap. currentPage is the page being requested. Refresh and retry reset it to 1, load-more
 * raises it only when the last response reported a next page, and an error on a later page steps
 * it back. Each response replaces the list when currentPage is 1 and appends to it otherwise, so
 * the page number must be set before each presenter call.
 */
package com.talrivel.saas.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;
import com.talrivel.saas.activity.ExpertDetailActivity;
import com.talrivel.saas.adapter.ExperListAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.contract.ChooseLessonExperContract;
import com.talrivel.saas.entity.ExperListEntity;
import com.talrivel.saas.presenter.ChooseLessonExperPresenter;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.RefreshUtil;

/**
 * 讲师列表：下拉刷新、上拉加载，点一位讲师进入讲师详情。
 */
public class ChooseLessonExperFragment extends BaseFragment<ChooseLessonExperPresenter, ExperListEntity>
        implements ChooseLessonExperContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.chexper_rec)
    RecyclerView chexperRec;
    @BindView(R.id.chooselesson_exper_refresh)
    BGARefreshLayout chooselessonExperRefresh;

    private ExperListAdapter adapter;
    private int currentPage = 1;
    /**
     * Set only from the latest successful response, and false until the first one arrives, so
     * load-more does nothing before then.
     */
    private boolean hasNextPage;

    public static ChooseLessonExperFragment getInstance() {
        return new ChooseLessonExperFragment();
    }

    @Override
    public ChooseLessonExperPresenter getPresenter() {
        return new ChooseLessonExperPresenter();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chooselesson_exper;
    }

    @Override
    protected int injectTarget() {
        return R.id.chooselesson_exper_refresh;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, getActivity());
        chooselessonExperRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        chooselessonExperRefresh.setDelegate(this);
        chexperRec.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExperListAdapter();
        // The empty layout appears whenever the adapter holds no items.
        adapter.setEmptyView(R.layout.empty_question_view, chexperRec);
        chexperRec.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            ExperListEntity.EntityBean.ListBean teacher = adapter.getItem(position);
            // A null item opens nothing.
            if (teacher != null) {
                Bundle bundle = new Bundle();
                // The whole teacher is passed as a Serializable, and its id and question flag are
                // also put under their own keys.
                bundle.putSerializable("teacherBean", teacher);
                bundle.putInt(Constant.TEACHERID_KEY, teacher.getId());
                bundle.putInt(Constant.IS_QUESTION, teacher.getIsQuestion());
                startActivity(ExpertDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        mPresenter.getExperList(currentPage);
    }

    @Override
    public void showDataSuccess(ExperListEntity entity) {
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
        hasNextPage = entity.getEntity().isHasNextPage();
        // Page 1 replaces the data, which clears the list on refresh; later pages are appended to
        // it.
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
    }

    @Override
    public void showPageError(String message) {
        chooselessonExperRefresh.endRefreshing();
        chooselessonExperRefresh.endLoadingMore();
        // A failed later page steps currentPage back, so the next load-more asks for the same page
        // again. For example, if page 3 fails, the count goes back to 2 and the next load-more
        // asks for 3. Page 1 stays 1.
        if (currentPage > 1) {
            currentPage--;
        }
        showShortToast(message);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        mPresenter.getExperList(currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasNextPage) {
            // Returning false tells the layout that there is nothing more to load, so no
            // loading-more state starts.
            return false;
        }
        currentPage++;
        mPresenter.getExperList(currentPage);
        return true;
    }

    @Override
    protected void doRetry() {
        // Retry always reloads from the first page and shows the full loading view.
        currentPage = 1;
        showLoadingView();
        mPresenter.getExperList(currentPage);
    }
}
