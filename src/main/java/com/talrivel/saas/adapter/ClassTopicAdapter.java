/*
 * Binds one discussion topic per row: title, content, and an info line made of the nickname and
 * the creation time.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.ClassDetailEntity;

/**
 * 班级讨论的一条：标题、内容、发起人和时间。
 */
public class ClassTopicAdapter extends BaseQuickAdapter<ClassDetailEntity.EntityBean.TopicBean, BaseViewHolder> {

    public ClassTopicAdapter() {
        super(R.layout.item_class_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailEntity.EntityBean.TopicBean item) {
        helper.setText(R.id.class_topic_title, item.getTitle());
        helper.setText(R.id.class_topic_content, item.getContent());
        // The values are joined as they are, so a null nickname or time appears as the text
        // "null".
        helper.setText(R.id.class_topic_info, item.getNickname() + " · " + item.getCreateTime());
    }
}
