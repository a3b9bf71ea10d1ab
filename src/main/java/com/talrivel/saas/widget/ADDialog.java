/*
 * Shows an image ad as a dialog that a tap outside cannot dismiss; the image and close-button
 * clicks are wired in initComponent.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseDialogFragment;

/**
 * 首页弹窗广告：显示参数 "ImageUrl" 的图片。点图片即关闭广告并通知监听者（由监听者上报关闭、
 * 按广告类型打开课程或链接）；点“关闭”按钮、返回键只关掉弹窗，广告下次启动还会出现。
 */
public class ADDialog extends BaseDialogFragment {

    private OnCloseListener onCloseListener;

    @Override
    protected int setContentView() {
        return R.layout.dialog_ad_layout;
    }

    @Override
    protected int setStyle() {
        return R.style.UpdateDialogTheme;
    }

    @Override
    protected int setAnimation() {
        return ANIMATION_CENTER;
    }

    @Override
    protected boolean setCanceledOnTouchOutside() {
        return false;
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        ImageView image = view.findViewById(R.id.ad_image);
        // Missing arguments or an empty URL leave the image unloaded, but it stays clickable.
        String imageUrl = getArguments() == null ? null : getArguments().getString("ImageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(image);
        }
        image.setOnClickListener(v -> {
            // The dialog is cancelled before the listener runs; with no listener set, an image tap
            // only closes it.
            cancel();
            if (onCloseListener != null) {
                onCloseListener.onClose();
            }
        });
        // The close button never reaches onCloseListener.
        view.findViewById(R.id.ad_close).setOnClickListener(v -> cancel());
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
