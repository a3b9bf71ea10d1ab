/*
 * Shows one question, identified by the QUESTION_ID extra, with a header for the question and a
 * paged list of answers and comments. Each presenter response refreshes the header, the comment
 * count and the like state, then replaces or appends the list depending on currentPage.
 * hasNextPage from the same response gates load-more. Likes and comments go through the presenter:
 * a like result only updates the bottom bar, while a new comment reloads from page 1.
 */
package com.talrivel.saas.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrivel.saas.R;
import com.talrivel.saas.adapter.QuestionAnswerAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.QuestionDetailContract;
import com.talrivel.saas.entity.QuestionDetailEntity;
import com.talrivel.saas.presenter.QuestionDetailPresenter;
import com.talrivel.saas.util.RefreshUtil;
import com.talrivel.saas.widget.InputTextDialog;

/**
 * 问题详情：问题、讲师的回答和学员的评论（下拉刷新、上拉加载），底部可以点赞（再点取消）和评论。
 * 打开时带上问题 id（{@link #QUESTION_ID}）。
 */
public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter, QuestionDetailEntity>
        implements QuestionDetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Extras key for the question id, passed as a string; MyQuestionActivity sends it this way.
     */
    public static final String QUESTION_ID = "questionId";

    @BindView(R.id.question_detail_back)
    ImageView questionDetailBack;
    @BindView(R.id.question_detail_like_img)
    ImageView questionDetailLikeImg;
    @BindView(R.id.question_detail_recyclerView)
    RecyclerView questionDetailRecyclerView;
    @BindView(R.id.question_detail_refresh)
    BGARefreshLayout questionDetailRefresh;
    @BindView(R.id.question_detail_commentNum)
    TextView questionDetailCommentNum;
    @BindView(R.id.question_detail_comment)
    LinearLayout questionDetailComment;
    @BindView(R.id.question_detail_islike)
    TextView questionDetailIslike;
    @BindView(R.id.question_detail_like)
    LinearLayout questionDetailLike;
    @BindView(R.id.question_detail_botoom_btn)
    LinearLayout questionDetailBotoomBtn;

    private QuestionAnswerAdapter adapter;
    /**
     * Header row holding the question text. It is refilled on every successful response, load-more
     * pages included.
     */
    private View header;
    private String questionId;
    private int currentPage = 1;
    /**
     * Set from the latest response; it gates load-more.
     */
    private boolean hasNextPage;
    /**
     * Comment count shown in the bottom bar. Each response sets it, and it is bumped locally after
     * a comment is posted.
     */
    private int commentNum;

    @Override
    public QuestionDetailPresenter getPresenter() {
        return new QuestionDetailPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected View injectTarget() {
        return questionDetailRefresh;
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        // Read here; initData closes the screen when it is missing or empty.
        questionId = getIntent().getStringExtra(QUESTION_ID);
        questionDetailRefresh.setRefreshViewHolder(RefreshUtil.getRefreshHolder(true));
        questionDetailRefresh.setDelegate(this);
        questionDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QuestionAnswerAdapter();
        header = LayoutInflater.from(this).inflate(R.layout.head_question_detail, questionDetailRecyclerView, false);
        // The header is added before the adapter is set, so it is the first row of the list.
        adapter.addHeaderView(header);
        questionDetailRecyclerView.setAdapter(adapter);
        // 详情到之前不能点赞、评论
        questionDetailBotoomBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        if (TextUtils.isEmpty(questionId)) {
            showShortToast("问题不存在");
            finish();
            return;
        }
        showLoadingView();
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    public void showDataSuccess(QuestionDetailEntity entity) {
        // Both end calls are made, because the response does not say which gesture asked for it.
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
        // The question block is taken from every response, so a load-more page also rewrites the
        // header.
        QuestionDetailEntity.EntityBean.QuestionBean question = entity.getEntity().getQuestion();
        ((TextView) header.findViewById(R.id.head_question_title)).setText(question.getTitle());
        ((TextView) header.findViewById(R.id.head_question_content)).setText(question.getContent());
        ((TextView) header.findViewById(R.id.head_question_info)).setText(question.getNickname() + " 提问 "
                + question.getTeacherName() + " · " + question.getCreateTime() + " · " + question.getLikeNum() + "人赞过");
        commentNum = question.getCommentNum();
        questionDetailCommentNum.setText(String.valueOf(commentNum));
        showLike(question.isLike());
        // The bottom bar appears only once a detail has arrived, undoing the hidden state set in
        // initView.
        questionDetailBotoomBtn.setVisibility(View.VISIBLE);
        if (currentPage == 1) {
            adapter.setNewData(entity.getEntity().getList());
        } else {
            adapter.addData(entity.getEntity().getList());
        }
        hasNextPage = entity.getEntity().isHasNextPage();
    }

    private void showLike(boolean like) {
        questionDetailIslike.setText(like ? "已赞" : "点赞");
        // The liked state uses the main color for the text and the icon; the unliked state uses
        // fixed color literals.
        questionDetailIslike.setTextColor(like ? getResources().getColor(R.color.main_color) : 0xFF666666);
        questionDetailLikeImg.setBackgroundColor(like ? getResources().getColor(R.color.main_color) : 0xFFCCCCCC);
    }

    @Override
    public void showPageError(String message) {
        questionDetailRefresh.endRefreshing();
        questionDetailRefresh.endLoadingMore();
        if (currentPage > 1) {
            // A failed load-more page is stepped back: failing page 2 returns to 1, so the next
            // load-more asks for 2 again.
            currentPage--;
        }
        showShortToast(message);
    }

    @Override
    public void showLikeResult(boolean like) {
        showLike(like);
        // The presenter reports the resulting state, so the same button both likes and unlikes.
        showShortToast(like ? "点赞成功" : "已取消点赞");
    }

    @Override
    public void showCommentSuccess() {
        showShortToast("评论成功");
        // The counter is bumped at once; the page-1 reload that follows sets it from the server
        // again.
        commentNum++;
        questionDetailCommentNum.setText(String.valueOf(commentNum));
        // 新评论在最后，重新取第一页之后的内容
        currentPage = 1;
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @OnClick({R.id.question_detail_back, R.id.question_detail_like, R.id.question_detail_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_detail_back:
                finish();
                break;
            case R.id.question_detail_like:
                // Only the id is sent; whether this likes or unlikes comes back in showLikeResult.
                mPresenter.likeQuestion(questionId);
                break;
            case R.id.question_detail_comment:
                InputTextDialog dialog = InputTextDialog.newInstance("写下你的评论");
                // The dialog's send callback posts the comment, and success arrives in
                // showCommentSuccess.
                dialog.setOnSendListener(text -> mPresenter.commentQuestion(questionId, text));
                dialog.show(getSupportFragmentManager(), "commentDialog");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        currentPage = 1;
        mPresenter.getQuestionDetail(questionId, currentPage);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With no next page, returning false tells the layout not to show loading.
        if (!hasNextPage) {
            return false;
        }
        currentPage++;
        mPresenter.getQuestionDetail(questionId, currentPage);
        return true;
    }

    @Override
    protected void reloadActivity() {
        // Unlike pull-to-refresh, retry also shows the loading view.
        currentPage = 1;
        showLoadingView();
        mPresenter.getQuestionDetail(questionId, currentPage);
    }
}
