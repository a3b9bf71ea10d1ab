/*
 * Binds stored search records to item_search_record tags, showing each record's content.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.course96k.download.entity.SearchRecord;

/**
 * 搜索记录标签：点文字再次搜索（条目点击），点删除图标删掉这一条（子控件点击）。
 */
public class SearchResultsRecordAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {

    public SearchResultsRecordAdapter() {
        super(R.layout.item_search_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecord item) {
        helper.setText(R.id.search_record_content, item.getContent());
        // Registers the delete icon for child clicks, so taps on it reach the owner's
        // OnItemChildClickListener rather than the item click listener.
        helper.addOnClickListener(R.id.search_record_delete);
    }
}
