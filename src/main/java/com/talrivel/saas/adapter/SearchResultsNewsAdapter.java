/*
 * Binds article search results to item_search_news rows, showing only the title and the creation
 * time.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SearchResultsEntity;

/**
 * 搜索结果：资讯。
 */
public class SearchResultsNewsAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ArticleListBean, BaseViewHolder> {

    public SearchResultsNewsAdapter() {
        super(R.layout.item_search_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ArticleListBean item) {
        helper.setText(R.id.search_news_title, item.getTitle());
        // A null time is replaced with empty text before it reaches the view.
        helper.setText(R.id.search_news_time, item.getCreateTime() == null ? "" : item.getCreateTime());
    }
}
