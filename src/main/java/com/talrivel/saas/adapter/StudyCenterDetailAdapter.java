/*
 * Fills each horizontally scrolling study-center card with a count, its unit and a name from the
 * item_study_center_detail layout.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.StudyCenterEntity;

/**
 * 学习中心头部的数据卡片（横向滚动）：数值、单位和名称。
 */
public class StudyCenterDetailAdapter extends BaseQuickAdapter<StudyCenterEntity.StudyCenterBasicData, BaseViewHolder> {

    public StudyCenterDetailAdapter() {
        super(R.layout.item_study_center_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyCenterEntity.StudyCenterBasicData item) {
        // The count is turned into text first, because BaseViewHolder.setText also has an overload
        // that reads an int as a string resource id.
        helper.setText(R.id.study_detail_count, String.valueOf(item.getCount()));
        helper.setText(R.id.study_detail_unit, item.getUnit());
        helper.setText(R.id.study_detail_name, item.getName());
    }
}
