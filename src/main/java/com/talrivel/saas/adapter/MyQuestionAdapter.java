/*
 * Binds the user's questions to item_my_question rows: title, content and one combined info line.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.QuestionListEntity;

/**
 * 我提的问题：标题、内容、讲师、回答数和时间。
 */
public class MyQuestionAdapter extends BaseQuickAdapter<QuestionListEntity.EntityBean.ListBean, BaseViewHolder> {

    public MyQuestionAdapter() {
        super(R.layout.item_my_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListEntity.EntityBean.ListBean item) {
        helper.setText(R.id.my_question_title, item.getTitle());
        helper.setText(R.id.my_question_content, item.getContent());
        // An answer count of 3 gives 3个回答, and zero or less gives 等待回答.
        String answer = item.getAnswerNum() > 0 ? item.getAnswerNum() + "个回答" : "等待回答";
        // For example, a teacher name, 3 answers and a time join as 提问 name · 3个回答 · time.
        helper.setText(R.id.my_question_info, "提问 " + item.getTeacherName() + " · " + answer + " · " + item.getCreateTime());
    }
}
