/*
 * Shows the downloaded chapters and lessons in a drop-down popup, fully expanded. The constructor
 * wires an empty adapter into the list, sets up the popup and then loads the data through
 * setDirData, which the caller can also use later to swap the data. A tap on any row closes the
 * popup and reports that row's chapter index and name to the listener.
 */
package com.talrivel.saas.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.DownloadedChildEntity;
import com.talrivel.saas.entity.DownloadedParentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线音频页的目录：已下载的章与节(展开显示)，正在播放的一项高亮，点一项播放它
 */
public class AudioLocalPlayDirPop {

    private final PopupWindow popupWindow;
    private final DirAdapter adapter;
    private OnDirItemClickLister onDirItemClickLister;

    public AudioLocalPlayDirPop(Activity activity, ArrayList<MultiItemEntity> data) {
        // Inflated without a parent because the view becomes the popup's content.
        View content = LayoutInflater.from(activity).inflate(R.layout.pop_audio_local_dir, null);
        RecyclerView list = content.findViewById(R.id.pop_audio_dir_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Starts with an empty list; the real rows arrive through setDirData at the end of the
        // constructor.
        adapter = new DirAdapter(new ArrayList<>());
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            MultiItemEntity item = adapter.getItem(position);
            // Without a listener, the tap is ignored and the popup stays open.
            if (item == null || onDirItemClickLister == null) {
                return;
            }
            // The popup closes before the listener runs.
            popupWindowDismiss();
            if (item instanceof DownloadedParentEntity) {
                DownloadedParentEntity parent = (DownloadedParentEntity) item;
                // Chapter and lesson taps differ only in the first flag. Both pass the chapter
                // index and name, false for the second flag and true for the last, with null
                // course name, id and image.
                onDirItemClickLister.onDirItemClick(true, false, parent.getParentIndex(), parent.getCatalogName(), null, null, null, true);
            } else {
                DownloadedChildEntity child = (DownloadedChildEntity) item;
                onDirItemClickLister.onDirItemClick(false, false, child.getParentIndex(), child.getCatalogName(), null, null, null, true);
            }
        });
        // Focusable, with a solid background and outside touch enabled, so a touch outside the
        // popup dismisses it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);
        setDirData(data);
    }

    /**
     * 换一份目录数据；列表用的是它的副本，展开节时不会改动传入的列表
     */
    public void setDirData(ArrayList<MultiItemEntity> data) {
        List<MultiItemEntity> copy = new ArrayList<>();
        if (data != null) {
            for (MultiItemEntity item : data) {
                // Each chapter is marked collapsed so that expandAll inserts its lessons into the
                // new copy. The chapter objects are shared with the caller, so this flag also
                // changes on the caller's items.
                if (item instanceof DownloadedParentEntity) {
                    ((DownloadedParentEntity) item).setExpanded(false);
                }
                copy.add(item);
            }
        }
        adapter.setNewData(copy);
        adapter.expandAll();
    }

    public void setOnDirItemClickLister(OnDirItemClickLister onDirItemClickLister) {
        this.onDirItemClickLister = onDirItemClickLister;
    }

    public void showPopupWindow(View anchor) {
        // Drops the popup down below anchor.
        popupWindow.showAsDropDown(anchor);
    }

    private void popupWindowDismiss() {
        // Guarded so that dismissing an already closed popup does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private static class DirAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        DirAdapter(List<MultiItemEntity> data) {
            super(data);
            // Rows are laid out by each item's type, so every item must report one of these two
            // types.
            addItemType(DownloadedParentEntity.TYPE, R.layout.item_audio_dir_parent);
            addItemType(DownloadedChildEntity.TYPE, R.layout.item_audio_dir_child);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            // Items with isClick set get the highlight colour and all others get the normal text
            // colour. Any item that isn't a chapter is cast as a lesson.
            boolean click;
            String name;
            if (item instanceof DownloadedParentEntity) {
                click = ((DownloadedParentEntity) item).isClick();
                name = ((DownloadedParentEntity) item).getCatalogName();
            } else {
                click = ((DownloadedChildEntity) item).isClick();
                name = ((DownloadedChildEntity) item).getCatalogName();
            }
            helper.setText(R.id.item_audio_dir_name, name)
                    .setTextColor(R.id.item_audio_dir_name, click ? 0xFF2F7CF6 : 0xFF333333);
        }
    }

    public interface OnDirItemClickLister {
        /**
         * @param flag          是否是一级目录(章)
         * @param isMysticalTag 是否是秘籍
         * @param index         章在目录列表中的位置
         * @param catalogName   目录名
         * @param courseName    课程名
         * @param courseId      课程ID
         * @param imageName     封面
         * @param srt           是否有可播放的音频
         */
        void onDirItemClick(boolean flag, boolean isMysticalTag, int index, String catalogName, String courseName, String courseId, String imageName, boolean srt);
    }
}
