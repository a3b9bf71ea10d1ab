/*
 * Binds exam paper search results to item_search_exam rows with name, question count, price and an
 * action label based on purchase status.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SearchResultsEntity;

/**
 * 搜索结果：试卷，显示题数、价格和是否已报名。
 */
public class SearchResultsExamAdapter extends BaseQuickAdapter<SearchResultsEntity.EntityBean.ExamPaperListBean, BaseViewHolder> {

    public SearchResultsExamAdapter() {
        super(R.layout.item_search_exam);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultsEntity.EntityBean.ExamPaperListBean item) {
        helper.setText(R.id.search_exam_name, item.getName());
        helper.setText(R.id.search_exam_num, "共" + item.getQuestionNum() + "题");
        // The paper is shown as paid only when sale is 1 and the price is positive, so a price of
        // 30 with sale 0 still shows 免费.
        if (item.getSale() == 1 && item.getPrice() > 0) {
            helper.setText(R.id.search_exam_price, "￥" + item.getPrice());
            helper.setTextColor(R.id.search_exam_price, mContext.getResources().getColor(R.color.col_f94536));
        } else {
            helper.setText(R.id.search_exam_price, "免费");
            helper.setTextColor(R.id.search_exam_price, mContext.getResources().getColor(R.color.col_3ec89f));
        }
        // A missing buy-status object counts as not bought, giving 报名 instead of 开始考试.
        boolean bought = item.getExamBuyStatus() != null && item.getExamBuyStatus().isBuy();
        helper.setText(R.id.search_exam_state, bought ? "开始考试" : "报名");
    }
}
