/*
 * Renders a sectioned download queue. Header rows carry a course title from the section header.
 * Content rows unwrap a DownloadingNewEntity to show its name, a progress bar, downloaded over
 * total size, a status label and an optional checkbox. Checkbox toggles are not stored here: they
 * are forwarded with the row's download id to the listener set through
 * setOnDownloadingClickListener. The owner must therefore update the entity's checked flag itself
 * for the state to survive a rebind.
 */
package com.talrivel.saas.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.course96k.Message.Cons;
import com.talrivel.saas.entity.DownloadingNewEntity;
import com.talrivel.saas.entity.DownloadingSection;
import com.talrivel.saas.util.StorageUtils;

import java.util.List;

/**
 * 下载中列表：课程名分组，每项显示章节名、进度、大小与状态；编辑时显示选择框
 */
public class DownloadingListAdapter extends BaseSectionQuickAdapter<DownloadingSection, BaseViewHolder> {

    /**
     * May stay null, in which case checkbox toggles are silently dropped.
     */
    private OnDownloadingClickListener onDownloadingClickListener;

    public DownloadingListAdapter(int layoutResId, int sectionHeadResId, List<DownloadingSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public void setOnDownloadingClickListener(OnDownloadingClickListener listener) {
        this.onDownloadingClickListener = listener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, DownloadingSection item) {
        helper.setText(R.id.item_downloading_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadingSection item) {
        DownloadingNewEntity entity = item.t;
        // setGone(id, true) shows the view, so the checkbox appears only while the entity's
        // showCheck flag is set.
        helper.setText(R.id.item_downloading_name, entity.getCatalogName())
                .setProgress(R.id.item_downloading_progress, entity.getProgress())
                .setText(R.id.item_downloading_size, StorageUtils.convertFileSize(entity.getDownloadSize()) + "/"
                        + StorageUtils.convertFileSize(entity.getTotalSize()))
                .setText(R.id.item_downloading_status, statusText(entity.getStatus()))
                .setGone(R.id.item_downloading_check, entity.isShowCheck());
        CheckBox check = helper.getView(R.id.item_downloading_check);
        // Detach the old listener before setChecked. A recycled row still holds the previous
        // item's listener, and setting the state would otherwise report a toggle under the wrong
        // download id.
        check.setOnCheckedChangeListener(null);
        check.setChecked(entity.isChecked());
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onDownloadingClickListener != null) {
                onDownloadingClickListener.checkEvent(isChecked, entity.getDownloadId());
            }
        });
    }

    /**
     * 状态文字，点一下会怎样：下载中的点了暂停，其余的点了继续
     */
    private static String statusText(int status) {
        // Any status not listed, including unknown codes, falls through to 未开始.
        switch (status) {
            case Cons.STATUS_WAIT:
                return "等待中";
            case Cons.STATUS_DOWNLOADING:
                return "下载中";
            case Cons.STATUS_NET_ERROR:
                return "网络中断";
            case Cons.STATUS_ERROR:
                return "下载失败";
            case Cons.STATUS_PAUSE:
                return "已暂停";
            default:
                return "未开始";
        }
    }

    public interface OnDownloadingClickListener {
        /**
         * 编辑时勾选或取消一项
         */
        void checkEvent(boolean isCheck, String downloadId);
    }
}
