/*
 * Lists the user's topic comments with their replies, paged by pull-to-refresh and load-more
 * through MyTopicPresenter. It uses the same currentPage rule: page 1 replaces the list and any
 * other page appends. Tapping a comment's reply button or one of its reply lines opens an input
 * dialog, and the presenter posts the text as a reply; on success the list reloads from page 1.
 * Tapping the view-all line instead builds a scrollable dialog from the comment's leaf replies
 * already in memory, with no request.
 */
package com.talrivel.saas.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.TopicDetailsListAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.MyTopicContract;
import com.talrivel.saas.entity.TopicDetailsEntity;
import com.talrivel.saas.presenter.MyTopicPresenter;
import com.talrivel.saas.widget.CommentListTextView;
import com.talrivel.saas.widget.InputTextDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题：我在话题下发表的评论和别人的回复，下拉刷新、上拉加载。
 * 点"回复"或点一条回复可以回复这条评论；点最后一行"查看全部"看这条评论的全部回复。
 */
public class MyTopicActivity extends BaseActivity<MyTopicPresenter, TopicDetailsEntity> implements MyTopicContract.View {

    private SwipeRefreshLayout refreshLayout;
    private TopicDetailsListAdapter adapter;
    /**
     * Page last requested. 1 replaces the list on success and higher values append; the error
     * handler steps it back after a failed load-more.
     */
    private int currentPage = 1;

    @Override
    public MyTopicPresenter getPresenter() {
        return new MyTopicPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.simple_list_refresh);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("我的话题");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.simple_list_refresh);
        refreshLayout.setColorSchemeResources(R.color.main_color);
        RecyclerView listView = findViewById(R.id.simple_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Rows use the item_topic_comment layout, and the activity is passed to the adapter along
        // with it.
        adapter = new TopicDetailsListAdapter(R.layout.item_topic_comment, this);
        adapter.setEmptyView(R.layout.empty_question_view, listView);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            currentPage = 1;
            mPresenter.getMyTopicCommentList(currentPage);
        });
        adapter.setOnLoadMoreListener(() -> {
            // Advance before requesting; showPageError undoes this if the page fails.
            currentPage++;
            mPresenter.getMyTopicCommentList(currentPage);
        }, listView);
        adapter.setOnReplyClickListener(new TopicDetailsListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(String fid, String toReplyId, int position) {
                // Replies target the comment id fid. toReplyId and position are not used, so a
                // reply from this button always goes to the top-level comment.
                reply(fid);
            }

            @Override
            public void onCommentClick(long fatherId, long sonId, int position, boolean flag) {
                // flag true means the tapped line is the view-all entry, which opens the full
                // reply list. Otherwise the tap replies to fatherId, and sonId is ignored.
                if (flag) {
                    showAllReplies(position);
                } else {
                    reply(String.valueOf(fatherId));
                }
            }
        });
    }

    /**
     * Opens an input dialog whose send callback posts the text as a reply to commentId. The list
     * refresh happens later, in showReplySuccess.
     */
    private void reply(String commentId) {
        InputTextDialog dialog = InputTextDialog.newInstance("写下你的回复");
        dialog.setOnSendListener(text -> mPresenter.replyTopicComment(commentId, text));
        dialog.show(getSupportFragmentManager(), "replyDialog");
    }

    /**
     * 一条评论的全部回复
     */
    private void showAllReplies(int position) {
        // The position is offset by the adapter's header count before the lookup. A null item ends
        // without a dialog.
        TopicDetailsEntity.EntityBean.ListBean item = adapter.getItem(position - adapter.getHeaderLayoutCount());
        if (item == null) {
            return;
        }
        List<CommentListTextView.CommentInfo> infos = new ArrayList<>();
        // A missing leaf list gives a dialog titled with 0 replies instead of failing. A leaf with
        // no user shows an empty nickname.
        if (item.getLeafList() != null) {
            for (TopicDetailsEntity.EntityBean.ListBean.LeafListBean leaf : item.getLeafList()) {
                infos.add(new CommentListTextView.CommentInfo().setId(leaf.getId())
                        .setNickname(leaf.getUser() == null ? "" : leaf.getUser().getNickname())
                        .setComment(leaf.getContent()));
            }
        }
        CommentListTextView textView = new CommentListTextView(this);
        // 16 dp in pixels: for example, density 3.0 gives 48 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLineSpacing(0, 1.3f);
        textView.setData(infos);
        // Wrapped in a ScrollView so a long reply list scrolls inside the dialog.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        new AlertDialog.Builder(this)
                .setTitle("全部" + infos.size() + "条回复")
                .setView(scrollView)
                .setPositiveButton("关闭", null)
                .show();
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getMyTopicCommentList(currentPage);
    }

    @Override
    public void showDataSuccess(TopicDetailsEntity entity) {
        refreshLayout.setRefreshing(false);
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        if (entity.getEntity().isHasNextPage()) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showPageError(String message) {
        refreshLayout.setRefreshing(false);
        // Only a failed load-more page is stepped back, so the next scroll retries it; page 1
        // stays 1.
        if (currentPage > 1) {
            currentPage--;
        }
        adapter.loadMoreFail();
        showShortToast(message);
    }

    @Override
    public void showReplySuccess() {
        showShortToast("回复成功");
        // Reload from page 1 so the new reply shows under its comment. The first page replaces the
        // whole list.
        currentPage = 1;
        mPresenter.getMyTopicCommentList(currentPage);
    }

    @Override
    protected void reloadActivity() {
        currentPage = 1;
        showLoadingView();
        mPresenter.getMyTopicCommentList(currentPage);
    }
}
