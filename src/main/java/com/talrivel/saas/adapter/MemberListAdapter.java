/*
 * Binds membership plans to rows of a caller-chosen layout, showing title, validity days, price
 * and a checkbox.
 */
package com.talrivel.saas.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.UserMemberListEntity;

import java.util.List;

/**
 * 开通会员：会员套餐（名称、天数、价格），选中的那一项打勾。
 */
public class MemberListAdapter extends BaseQuickAdapter<UserMemberListEntity.EntityBean, BaseViewHolder> {

    public MemberListAdapter(int layoutResId, @Nullable List<UserMemberListEntity.EntityBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMemberListEntity.EntityBean item) {
        // The checkbox only mirrors each entity's check flag. To move the selection, the caller
        // updates those flags and refreshes the adapter. For example, 30 days shows 有效期30天.
        helper.setText(R.id.item_member_title, item.getTitle())
                .setText(R.id.item_member_days, "有效期" + item.getDays() + "天")
                .setText(R.id.item_member_price, "¥" + item.getPrice())
                .setChecked(R.id.item_member_check, item.isCheck());
    }
}
