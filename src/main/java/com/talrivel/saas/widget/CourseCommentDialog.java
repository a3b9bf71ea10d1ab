/*
 * Shows a course's comments in a paged list, first filled from the serializable "commentData"
 * argument. Paging runs over EventBus. When the list reaches its end, currentPage is increased and
 * a LoadMoreEvent carrying that page is posted. A later LoadMoreEvent flagged to add data appends
 * the results and sets the adapter's load-more state. The dialog registers with the bus in
 * initComponent and unregisters in onDestroy.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.entity.LoadMoreEvent;
import com.talrivel.saas.v2.coursedetail.adapter.CourseFeedBackAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCommentDialog extends BaseDialogFragment {

    @BindView(R.id.courseCommentDialogListView)
    RecyclerView courseCommentDialogListView;

    private CourseFeedBackAdapter adapter;
    /**
     * currentPage is the page already shown, so the first load-more request asks for page 2.
     */
    private int currentPage = 1;

    @Override
    protected int setStyle() {
        return R.style.CouponDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_course_comment;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        courseCommentDialogListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new CourseFeedBackAdapter();
        courseCommentDialogListView.setAdapter(adapter);
        adapter.setNewData((List) getArguments().getSerializable("commentData"));
        adapter.setOnLoadMoreListener(() -> {
            currentPage++;
            LoadMoreEvent event = new LoadMoreEvent(false);
            event.setCurrentPage(currentPage);
            EventBus.getDefault().post(event);
        }, courseCommentDialogListView);
    }

    @OnClick(R.id.courseCommentDialogClose)
    public void onViewClicked() {
        cancel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadMoreEvent(LoadMoreEvent event) {
        // Events whose isAddData is false are skipped, so only replies meant to add data change
        // the list.
        if (!event.isAddData()) {
            return;
        }
        if (event.isSuccess()) {
            if (event.getData() != null) {
                adapter.addData(event.getData());
            }
            // When isLoadMore is true, paging stays open for further requests; when it is false,
            // the list is marked as ended and load-more stops firing.
            if (event.isLoadMore()) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
            }

        } else {
            // A failure rolls back the page increase so that a retry asks for the same page. For
            // example, if page 2 fails, currentPage returns to 1 and the next load-more requests
            // page 2 again.
            currentPage--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in initComponent; without it the bus would
        // keep a reference to the destroyed dialog and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
