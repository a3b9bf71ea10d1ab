/*
 * Fills each row of the paged comment list with the user name, content, creation time and a star
 * rating, plus an avatar image. The rows inflate item_feed_back, which is passed to the base
 * adapter, and the base adapter calls convert for every item it binds.
 */
package com.talrivel.saas.v2.coursedetail.adapter;

import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;

/**
 * 新版课程详情的评论列表(分页加载)
 */
public class CourseFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseFeedBackAdapter() {
        super(R.layout.item_feed_back);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item) {
        helper.setText(R.id.item_feedback_name, item.getUserName())
                .setText(R.id.item_feedback_content, item.getContent())
                .setText(R.id.item_feedback_time, item.getCreateTime());
        RatingBar score = helper.getView(R.id.item_feedback_score);
        score.setRating(item.getScore());
        // The avatar is set only when the item has a head image path, which is turned into a URI
        // by UriUtils.getUri with the ONLINEPIC prefix.
        if (item.getHeadImg() != null) {
            SimpleDraweeView head = helper.getView(R.id.item_feedback_head);
            head.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getHeadImg()));
        }
    }
}
