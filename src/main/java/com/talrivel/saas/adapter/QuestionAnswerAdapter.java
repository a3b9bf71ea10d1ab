/*
 * Binds answers and comments under a question to rows. Each row shows a Fresco avatar, built by
 * UriUtils from Constant.ONLINEPIC and the stored avatar path, plus nickname, content and time.
 */
package com.talrivel.saas.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.QuestionDetailEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.UriUtils;

/**
 * 问题的回答和评论：讲师的回答在名字后标"讲师"。
 */
public class QuestionAnswerAdapter extends BaseQuickAdapter<QuestionDetailEntity.EntityBean.AnswerBean, BaseViewHolder> {

    public QuestionAnswerAdapter() {
        super(R.layout.item_question_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionDetailEntity.EntityBean.AnswerBean item) {
        SimpleDraweeView avatar = helper.getView(R.id.answer_avatar);
        if (item.getAvatar() != null) {
            avatar.setImageURI(UriUtils.getUri(Constant.ONLINEPIC, item.getAvatar()));
        } else {
            // A null URI clears any image a recycled row may still show. The String cast picks one
            // of the two setImageURI overloads.
            avatar.setImageURI((String) null);
        }
        // Teacher answers get 讲师 in full-width brackets after the nickname.
        helper.setText(R.id.answer_name, item.isTeacher() ? item.getNickname() + "（讲师）" : item.getNickname());
        helper.setText(R.id.answer_content, item.getContent());
        helper.setText(R.id.answer_time, item.getCreateTime());
    }
}
