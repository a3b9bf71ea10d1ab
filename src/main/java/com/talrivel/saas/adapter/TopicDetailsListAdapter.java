/*
 * Binds a topic's top-level comments, each with a nested RecyclerView of its replies, and forwards
 * taps to a single OnReplyClickListener supplied by the host. Each comment shows at most five
 * replies, followed by a made-up last entry whose nickname holds the "view all N comments" text.
 * CommentAdapter detects that last row by position and prints it without the trailing colon. The
 * reply button reports the comment id and row position. A tap on a nested row reports whether it
 * was that last entry.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.TopicDetailsEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;
import com.talrivel.saas.widget.CommentListTextView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsListAdapter extends BaseQuickAdapter<TopicDetailsEntity.EntityBean.ListBean, BaseViewHolder> {

    private final List<CommentListTextView.CommentInfo> mCommentInfos;

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    /**
     * Both call sites check for null, so taps do nothing until a listener is set.
     */
    private OnReplyClickListener onReplyClickListener;

    /**
     * mContext is assigned here from the argument, so it holds this context from construction on.
     */
    public TopicDetailsListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
        mCommentInfos = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicDetailsEntity.EntityBean.ListBean item) {
        if (mCommentInfos != null) {
            mCommentInfos.clear();
        }
        // leafList may be null or empty. The user and their avatar are read without checks, so
        // every item must carry a user.
        List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> leafList = item.getLeafList();
        SimpleDraweeView view = helper.getView(R.id.topic_comment_userAvatar);
        view.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getUser().getAvatar()));
        helper.setText(R.id.topic_comment_userName, item.getUser().getNickname());
        helper.setText(R.id.topic_comment_date, item.getCreateTime());
        helper.setText(R.id.topic_comment_content, Html.fromHtml(item.getContent()));
        // A new listener is set on each bind so it captures the current item. The position is read
        // at tap time and is RecyclerView.NO_POSITION (-1) if the row is no longer bound to a
        // position.
        helper.getView(R.id.reply_comment).setOnClickListener(v -> {
            if (onReplyClickListener != null) {
                onReplyClickListener.onReplyClick(String.valueOf(item.getId()), String.valueOf(item.getId()), helper.getAdapterPosition());
            }
        });

        // With no replies, setVisible(false) makes the list INVISIBLE, so it still takes its space
        // in the row.
        if (leafList != null && leafList.size() > 0) {
            helper.setVisible(R.id.item_topic_comment_list_view, true);
            RecyclerView listView = helper.getView(R.id.item_topic_comment_list_view);
            // Nested scrolling is disabled so the inner list scrolls with the outer one. A fresh
            // layout manager and adapter are built on every bind.
            listView.setNestedScrollingEnabled(false);
            listView.setLayoutManager(new LinearLayoutManager(mContext));

            CommentAdapter adapter;
            // With 8 replies, the first 5 plus the made-up entry give 6 rows. With 3 replies, all
            // 3 plus the entry give 4 rows. The entry is added in both cases, and its count comes
            // from getLeafCount, not from the list size.
            if (leafList.size() > 5) {
                List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> fiveData = new ArrayList<>();
                for (int i = 0; i < 5; i++) {
                    fiveData.add(leafList.get(i));
                }
                //这里标识，点最后一条时是查看更多的评论
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean entity = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean();
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean userBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean();
                userBean.setNickname("查看全部" + item.getLeafCount() + "条评论>");
                entity.setUser(userBean);
                fiveData.add(entity);

                adapter = new CommentAdapter(fiveData);
            } else {
                //这里标识，点最后一条时是查看更多的评论
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean entity = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean();
                TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean userBean = new TopicDetailsEntity.EntityBean.ListBean.LeafListBean.UserBean();
                userBean.setNickname("查看全部" + item.getLeafCount() + "条评论>");
                entity.setUser(userBean);
                // Copying into a new list keeps the appended entry out of the item's own leafList,
                // so rebinding does not add it twice.
                List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> allData = new ArrayList<>(leafList);
                allData.add(entity);

                adapter = new CommentAdapter(allData);
            }

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (onReplyClickListener != null) {
                        // The last row is detected by count. With 6 rows, a tap on index 5 gives 5
                        // + 1 == 6, so the flag is true. Both ids passed are the parent comment's
                        // id, whichever reply was tapped.
                        if (baseQuickAdapter.getItemCount() == i + 1) {
                            onReplyClickListener.onCommentClick(item.getId(), item.getId(), helper.getAdapterPosition(), true);
                        } else {
                            onReplyClickListener.onCommentClick(item.getId(), item.getId(), helper.getAdapterPosition(), false);
                        }
                    }

                }
            });
            listView.setAdapter(adapter);
        } else {
            helper.setVisible(R.id.item_topic_comment_list_view, false);
        }
    }


    static class CommentAdapter extends BaseQuickAdapter<TopicDetailsEntity.EntityBean.ListBean.LeafListBean, BaseViewHolder> {
        public CommentAdapter(@Nullable List<TopicDetailsEntity.EntityBean.ListBean.LeafListBean> data) {
            super(R.layout.item_comment_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicDetailsEntity.EntityBean.ListBean.LeafListBean item) {
            // The row whose position is last holds the made-up entry, so its nickname (the "view
            // all" text) is shown without the "：" suffix.
            if (helper.getAdapterPosition() + 1 == getItemCount()) {
                //最后一条数据
                helper.setText(R.id.item_user_name, item.getUser().getNickname());

            } else {
                helper.setText(R.id.item_user_name, item.getUser().getNickname() + "：");
            }
            helper.setText(R.id.item_user_comment, item.getContent());

        }
    }


    /**
     * onReplyClick receives ids as strings, while onCommentClick receives them as longs with a
     * flag that is true when the "view all" row was tapped.
     */
    public interface OnReplyClickListener {

        void onReplyClick(String fid, String toReplyId, int position);

        void onCommentClick(long fatherId, long sonId, int position, boolean flag);

    }
}
