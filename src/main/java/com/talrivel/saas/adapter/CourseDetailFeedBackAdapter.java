/*
 * Binds course review rows: user name, content, a time line with an optional catalog name, a star
 * rating, and an avatar through Fresco. The layout id and the initial data come from the caller.
 */
package com.talrivel.saas.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;

import java.util.List;

/**
 * 课程评价列表：头像、昵称、评分、内容、时间
 */
public class CourseDetailFeedBackAdapter extends BaseQuickAdapter<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean, BaseViewHolder> {

    public CourseDetailFeedBackAdapter(int layoutResId, List<CourseDetailEntity.FeedBackEntity.EntityBean.ListBean> data, Context context) {
        super(layoutResId, data);
        // mContext is the library adapter's context field; here it is set from the caller's
        // context.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailEntity.FeedBackEntity.EntityBean.ListBean item) {
        // With a catalog name, the third line is the time, two spaces, then the catalog name;
        // without one it is the time alone.
        helper.setText(R.id.item_feedback_name, item.getUserName())
                .setText(R.id.item_feedback_content, item.getContent())
                .setText(R.id.item_feedback_time, item.getCatalogName() == null ? item.getCreateTime() : item.getCreateTime() + "  " + item.getCatalogName());
        RatingBar score = helper.getView(R.id.item_feedback_score);
        // The score is passed straight to the RatingBar, which shows it against the bar's own star
        // count and step.
        score.setRating(item.getScore());
        // When there is no head image, no URI is set and the avatar view is left as it is.
        if (item.getHeadImg() != null) {
            SimpleDraweeView head = helper.getView(R.id.item_feedback_head);
            head.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getHeadImg()));
        }
    }
}
