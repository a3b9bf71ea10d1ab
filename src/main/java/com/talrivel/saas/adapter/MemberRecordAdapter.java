/*
 * Binds membership purchase records to item_member_record rows, each with a title line and a
 * price.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.UserMemberListEntity;

/**
 * 会员开通记录的一行：会员名称、时长和价格。
 */
public class MemberRecordAdapter extends BaseQuickAdapter<UserMemberListEntity.EntityBean, BaseViewHolder> {

    public MemberRecordAdapter() {
        super(R.layout.item_member_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberListEntity.EntityBean item) {
        // Title and days are joined in full-width brackets, so a plan with 30 days reads as its
        // title followed by （30天）.
        helper.setText(R.id.member_record_title, item.getTitle() + "（" + item.getDays() + "天）");
        helper.setText(R.id.member_record_price, "￥" + item.getPrice());
    }
}
