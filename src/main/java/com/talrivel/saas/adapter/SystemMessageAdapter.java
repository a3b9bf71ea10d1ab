/*
 * Renders system-message rows. The content goes through RichText, with a details link appended for
 * most types, followed by the time, an unread marker and an edit checkbox. setEditMode stores the
 * flag and calls notifyDataSetChanged, so every row's checkbox appears or disappears together. The
 * checked state comes from each item. Taps on the content view are registered as child clicks for
 * the host to handle.
 */
package com.talrivel.saas.adapter;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.SystemMessageEntity;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.callback.OnUrlClickListener;
import com.zzhoujay.richtext.callback.SimpleImageFixCallback;

/**
 * 系统消息列表适配器
 */
public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageEntity.EntityBean.ListBean, BaseViewHolder> {

    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Instantiates a new System message adapter.
     */
    public SystemMessageAdapter() {
        super(R.layout.item_system_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageEntity.EntityBean.ListBean item) {
        TextView contentView = helper.getView(R.id.itemMessageContent);
        String msg = item.getContext();
        int afficheType = item.getAfficheType();
        // 类型 0、12、13、14 不追加“查看详情”
        if (afficheType != 0 && afficheType != 12 && afficheType != 13 && afficheType != 14) {
            msg = msg + "<font color=\"#3E83E5\">【查看详情】</font>";
        }
        RichText.from(msg).autoPlay(true).singleLoad(false).urlClick(new OnUrlClickListener() {
            @Override
            public boolean urlClicked(String s) {
                // Returning true marks the click handled, so RichText takes no further action. A
                // URL that is empty or lacks "http", such as "mailto:x", only shows the toast,
                // while other URLs return false and are left to RichText's own handling.
                if (TextUtils.isEmpty(s) || !s.contains("http")) {
                    Toast.makeText(mContext, "可能不是一个正确的网络链接", Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        }).fix(new SimpleImageFixCallback() {
            @Override
            public void onInit(ImageHolder holder) {
                // GIFs are excluded from automatic size fixing; other images keep the default.
                if (holder.isGif()) {
                    holder.setAutoFix(false);
                }
            }
        }).into(contentView);

        helper.addOnClickListener(R.id.itemMessageContent);
        // A time of 16 characters or more is cut to its first 16, e.g. "yyyy-MM-dd HH:mm:ss"
        // becomes "yyyy-MM-dd HH:mm". A shorter or empty time sets nothing, so the recycled view
        // keeps its old text.
        if (!TextUtils.isEmpty(item.getCreateTime()) && item.getCreateTime().length() > 15) {
            helper.setText(R.id.itemMessageTime, item.getCreateTime().substring(0, 16));
        }
        // Status 1 shows a red badge with "1"; any other status shows the confirm icon with empty
        // text.
        if (item.getStatus() == 1) {
            helper.setText(R.id.itemMessageStatus, "1");
            helper.setBackgroundRes(R.id.itemMessageStatus, R.drawable.solid_fillet_red);
        } else {
            helper.setText(R.id.itemMessageStatus, "");
            helper.setBackgroundRes(R.id.itemMessageStatus, R.drawable.ic_sys_msg_confirm);
        }

        if (item.isChecked()) {
            helper.setChecked(R.id.itemMessageEdit, true);
        } else {
            helper.setChecked(R.id.itemMessageEdit, false);
        }
        if (editMode) {
            helper.setGone(R.id.itemMessageEdit, true);
        } else {
            helper.setGone(R.id.itemMessageEdit, false);
        }
    }
}
