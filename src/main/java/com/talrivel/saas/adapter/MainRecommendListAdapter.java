/*
 * Binds a recommended course entry to a card. The card shows three image slots, all loaded from
 * the same large mobile image URL, plus the name, summary, buy count and a price label that
 * separates free, paid and member courses. Items with no data-type map bind nothing at all. The
 * showBuyNmu flag only shows or hides the count view, and because it does not refresh the list,
 * rows already on screen keep their old state until rebound.
 */
package com.talrivel.saas.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyNewEntity;

/**
 *  首页商城主推荐适配器
 */
public class MainRecommendListAdapter extends BaseQuickAdapter<StudyNewEntity.EntityBean.ChoiceCourseListBean, BaseViewHolder> {
    /**
     * 是否显示购买数
     */
    private boolean showBuyNmu;

    public void showBuyNmu(boolean flag) {
        showBuyNmu = flag;
    }
    /**
     * Instantiates a new Main recommend list adapter.
     */
    public MainRecommendListAdapter() {
        super(R.layout.item_main_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyNewEntity.EntityBean.ChoiceCourseListBean item) {
        // Returning here sets no view, so a recycled row keeps whatever the previous item put into
        // it.
        if (item.getDataTypeMap() == null){
            return;
        }
        RoundedImageView recommendImage = helper.getView(R.id.item_recommend_image);

        RoundedImageView recommendImage1 = helper.getView(R.id.item_recommend_image1);

        RoundedImageView recommendImage2 = helper.getView(R.id.item_recommend_image2);
        // All three image views get the same URL. Glide caches both the source and the transformed
        // image on disk and shows default_course_img while loading.
        Glide.with(mContext)
                .load(item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_course_img)
                .into(recommendImage);
        Glide.with(mContext)
                .load(item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_course_img)
                .into(recommendImage1);
        Glide.with(mContext)
                .load(item.getDataTypeMap().getImageMap().getMobileUrlMap().getLarge())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_course_img)
                .into(recommendImage2);
        helper.setText(R.id.item_recommend_name, item.getDataTypeMap().getCourseName());
        helper.setText(R.id.item_recommend_info, item.getDataTypeMap().getSummary());
        // The count is initBuyNum plus courseProfile's buyCount; for example 10 + 5 gives
        // "购买数：15". courseProfile must be non-null here because it is dereferenced directly.
        helper.setText(R.id.item_recommend_num,"购买数："+(item.getDataTypeMap().getInitBuyNum()+item.getDataTypeMap().getCourseProfile().getBuyCount()));
        // Free is checked first, so a zero-price member course still shows 免费. A paid course gets
        // "  会员课" appended only when memberCourse is non-zero.
        if (item.getDataTypeMap().getRealPrice() == 0.0){
            helper.setText(R.id.item_recommend_price, "免费");
            helper.setTextColor(R.id.item_recommend_price,mContext.getResources().getColor(R.color.col_3ec89f));
        }else if (item.getDataTypeMap().getMemberCourse() == 0){
            helper.setText(R.id.item_recommend_price, "￥" + item.getDataTypeMap().getRealPrice());
            helper.setTextColor(R.id.item_recommend_price,mContext.getResources().getColor(R.color.col_f94536));
        }else {
            helper.setText(R.id.item_recommend_price, "￥" + item.getDataTypeMap().getRealPrice() + "  会员课");
            helper.setTextColor(R.id.item_recommend_price,mContext.getResources().getColor(R.color.col_f94536));
        }

        // setVisible(false) makes the view INVISIBLE, so the card keeps the space the count would
        // occupy.
        if(showBuyNmu){
            helper.setVisible(R.id.item_recommend_num,true);
        }else{
            helper.setVisible(R.id.item_recommend_num,false);
        }
    }
}
