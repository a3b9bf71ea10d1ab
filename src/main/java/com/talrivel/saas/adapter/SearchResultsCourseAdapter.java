/*
 * Binds course search results to item_search_course rows: name, a type label mapped from the
 * course type key, a colour-coded price and a rounded cover image. A default picture is used when
 * there is no image URL.
 */
package com.talrivel.saas.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SearchResultsEntity;
import com.talrivel.saas.util.GlideUtil;

/**
 * 搜索结果：课程。
 */
public class SearchResultsCourseAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.CourseListBean, BaseViewHolder> {

    public SearchResultsCourseAdapter() {
        super(R.layout.item_search_course);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.CourseListBean item) {
        helper.setText(R.id.search_course_name, item.getCourseName());
        helper.setText(R.id.search_course_type, typeName(item.getCourseTypeKey()));
        // A price of exactly 0 shows 免费 in green. Any other price, for example 49, shows ￥49 in
        // red.
        if (item.getRealPrice() == 0) {
            helper.setText(R.id.search_course_price, "免费");
            helper.setTextColor(R.id.search_course_price, mContext.getResources().getColor(R.color.col_3ec89f));
        } else {
            helper.setText(R.id.search_course_price, "￥" + item.getRealPrice());
            helper.setTextColor(R.id.search_course_price, mContext.getResources().getColor(R.color.col_f94536));
        }
        ImageView image = helper.getView(R.id.search_course_image);
        if (item.getImageMap() != null && item.getImageMap().getMobileUrlMap() != null) {
            GlideUtil.loadFilletImage(mContext, item.getImageMap().getMobileUrlMap().getLarge(), image);
        } else {
            // Clearing Glide first cancels any load still pending for this recycled view, so it
            // cannot overwrite the default picture set next.
            Glide.with(mContext).clear(image);
            image.setImageResource(R.drawable.default_course_img);
        }
    }

    private static String typeName(String courseTypeKey) {
        // Checked before the switch, because switching on a null String throws
        // NullPointerException.
        if (courseTypeKey == null) {
            return "录播";
        }
        // Keys are matched case-sensitively. A null key and any unlisted key, such as lowercase
        // live, both give 录播.
        switch (courseTypeKey) {
            case "LIVE":
                return "直播";
            case "SMALL":
                return "云课堂";
            case "PACKAGE":
                return "套餐";
            case "COLUMNS":
                return "专栏";
            case "ARTICLE":
                return "文章";
            default:
                return "录播";
        }
    }
}
