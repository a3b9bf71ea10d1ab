/*
 * Renders a list of comments as one styled text. setData copies the items into mInfos and rebuilds
 * a SpannableStringBuilder, colouring only each nickname. setNickNameColor reuses the stored items
 * to redraw with the new colour, so the colour and the data can be set in either order.
 */
package com.talrivel.saas.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表文本：每条评论一行，"昵称：内容"，昵称用强调色。
 */
public class CommentListTextView extends AppCompatTextView {

    /**
     * This is the default nickname colour until setNickNameColor is called, and it only applies to
     * spans built after the change.
     */
    private int nickNameColor = Color.parseColor("#576B95");
    private final List<CommentInfo> mInfos = new ArrayList<>();

    public CommentListTextView(Context context) {
        super(context);
    }

    public CommentListTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNickNameColor(int nickNameColor) {
        this.nickNameColor = nickNameColor;
        // Passes a copy because setData clears mInfos before adding the argument; handing it
        // mInfos itself would empty the list and show nothing.
        setData(new ArrayList<>(mInfos));
    }

    /**
     * 显示这些评论（替换原有内容）
     */
    public void setData(List<CommentInfo> infos) {
        mInfos.clear();
        if (infos != null) {
            mInfos.addAll(infos);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < mInfos.size(); i++) {
            CommentInfo info = mInfos.get(i);
            // The span covers just the nickname: for nickname "Ann" and comment "hi" starting at
            // 0, the span is 0..3 and the line reads Ann：hi. A null nickname yields an empty span.
            int start = builder.length();
            builder.append(info.getNickname() == null ? "" : info.getNickname());
            builder.setSpan(new ForegroundColorSpan(nickNameColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("：").append(info.getComment() == null ? "" : info.getComment());
            // A newline goes only between entries, so there is no trailing blank line; an empty or
            // null list sets empty text.
            if (i < mInfos.size() - 1) {
                builder.append("\n");
            }
        }
        setText(builder);
    }

    /**
     * 一条评论
     */
    public static class CommentInfo {
        private long id;
        private String nickname;
        private String comment;

        public long getId() {
            return id;
        }

        /**
         * Setters return this so an item can be built in one chain. The id is stored but not used
         * when rendering.
         */
        public CommentInfo setId(long id) {
            this.id = id;
            return this;
        }

        public String getNickname() {
            return nickname;
        }

        public CommentInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public CommentInfo setComment(String comment) {
            this.comment = comment;
            return this;
        }
    }
}
