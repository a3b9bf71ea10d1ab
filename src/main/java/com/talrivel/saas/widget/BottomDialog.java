/*
 * Shows a share sheet pinned to the bottom of the screen, with WeChat, WeChat Moments, QQ and
 * QZone buttons plus one extra action button, and passes the chosen share to ShareSDK. The
 * constructor fixes the URL, title, text and image. Each platform button copies these into one
 * ShareParams object built in show, registers this object as the platform's action listener,
 * shares, and then dismisses the sheet. Dismissing drops the Dialog, so the next show builds the
 * sheet again. ShareSDK results come back through onComplete, onError and onCancel, which repost
 * them as Messages to handleMessage.
 */
package com.talrivel.saas.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;
import com.talrivel.saas.R;
import com.talrivel.saas.util.ToastUtil;

import java.util.HashMap;

public class BottomDialog implements PlatformActionListener, Handler.Callback {

    /**
     * 普通分享
     */
    public static final int NORMAL = 0;

    /**
     * 邀请分享
     */
    public static final int INVITE_CARD = 1;

    /**
     * 生成长图片分享
     */
    public static final int SCREENSHOT = 2;

    /**
     * These codes go in Message.arg1, and handleMessage switches on arg1; the callbacks always set
     * Message.what to MSG_ACTION_CCALLBACK.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;

    /**
     * Share content is set only by the four-argument constructor; the no-argument constructor
     * leaves all four fields null, and nulls are then copied into shareParams.
     */
    private String shareUrl;
    private String title;
    private String info;
    private String shareImageUrl;

    /**
     * The Dialog is non-null while a built sheet exists. show reshows it, and dismissDialog clears
     * it. A sheet closed by back or an outside touch keeps this reference, so the next show
     * reshows that same sheet unchanged.
     */
    private Dialog dialog;
    private Platform.ShareParams shareParams;

    /**
     * This listener receives the extra-button click; when none is set, tapping that button does
     * nothing and the sheet stays open.
     */
    private OnShareClickListener onShareClickListener;

    public BottomDialog() {
    }

    public BottomDialog(String shareUrl, String title, String content, String shareImageUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.info = content;
        this.shareImageUrl = shareImageUrl;
    }

    /**
     * shareType controls the extra button: NORMAL hides it, SCREENSHOT relabels it and swaps its
     * top icon, and INVITE_CARD or any other value keeps the layout default. It only takes effect
     * when the sheet is built, because a cached dialog is reshown as it is.
     */
    public void show(Context context, int shareType) {
        if (this.dialog != null) {
            this.dialog.show();
            return;
        }

        // ShareParams is created only when the sheet is built, and every platform handler writes
        // into this same object before sharing.
        shareParams = new Platform.ShareParams();
        this.dialog = new Dialog(context, R.style.bottom_dialog);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_layout, null);
        TextView wechat = inflate.findViewById(R.id.wechat);
        TextView friends_zone = inflate.findViewById(R.id.friends_zone);
        TextView qq = inflate.findViewById(R.id.qq);
        TextView q_zone = inflate.findViewById(R.id.q_zone);
        TextView inviteCard = inflate.findViewById(R.id.invite_card);
        if (shareType == NORMAL) {
            inviteCard.setVisibility(View.GONE);
        } else if (shareType == INVITE_CARD) {

        } else if (shareType == SCREENSHOT) {
            inviteCard.setText("生成长图片");
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.screen_shot);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first; without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            inviteCard.setCompoundDrawables(null, drawable, null, null);
        }


        // The window is anchored to the bottom edge, its decor padding is removed, and it is sized
        // to full width and content height, so the sheet spans the screen.
        Window window = this.dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.dialog.setContentView(inflate);
        this.dialog.show();
        // Each platform button first checks that its client app is installed, and shows an install
        // toast if it is not; in both cases the sheet is dismissed after the tap.
        wechat.setOnClickListener(v -> {
            if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setUrl(shareUrl);
                shareParams.setText(info);
                shareParams.setImageUrl(shareImageUrl);
                Platform wechat1 = ShareSDK.getPlatform(Wechat.NAME);
                wechat1.setPlatformActionListener(this);
                wechat1.share(shareParams);
            } else {
                ToastUtil.showShort("请安装微信客户端");
            }

            dismissDialog();
        });
        friends_zone.setOnClickListener(v -> {
            if (ShareSDK.getPlatform(WechatMoments.NAME).isClientValid()) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setUrl(shareUrl);
                shareParams.setText(info);
                shareParams.setImageUrl(shareImageUrl);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(this);
                wechatMoments.share(shareParams);
            } else {
                ToastUtil.showShort("请安装微信客户端");
            }
            dismissDialog();
        });
        qq.setOnClickListener(v -> {
            if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                // The QQ and QZone handlers pass the link through setTitleUrl, while the two
                // WeChat handlers use setUrl.
                shareParams.setTitleUrl(shareUrl);
                shareParams.setText(info);
                shareParams.setImageUrl(shareImageUrl);
                Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                qqPlatform.setPlatformActionListener(this);
                qqPlatform.share(shareParams);
            } else {
                ToastUtil.showShort("请安装QQ客户端");
            }
            dismissDialog();
        });
        q_zone.setOnClickListener(v -> {
            if (ShareSDK.getPlatform(QZone.NAME).isClientValid()) {
                shareParams.setShareType(Platform.SHARE_WEBPAGE);
                shareParams.setTitle(title);
                shareParams.setTitleUrl(shareUrl);
                shareParams.setText(info);
                shareParams.setImageUrl(shareImageUrl);
                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                qZone.setPlatformActionListener(this);
                qZone.share(shareParams);
            } else {
                ToastUtil.showShort("请安装QQ客户端");
            }
            dismissDialog();
        });
        // Unlike the platform buttons, this button dismisses the sheet only when a listener is
        // set.
        inviteCard.setOnClickListener(v -> {
            if (onShareClickListener != null) {
                onShareClickListener.onInviteClick();
                dismissDialog();
            }
        });
    }

    /**
     * Nulling the field is what makes the next show rebuild the sheet instead of reshowing this
     * one.
     */
    private void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * handleMessage switches on arg1, the code chosen by the callback. Each case only breaks, and
     * returning false reports the message as not handled.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.arg1) {
            case MSG_TOAST:
                break;
            case MSG_ACTION_CCALLBACK:
                break;
            case MSG_CANCEL_NOTIFY:
                break;
        }
        return false;
    }

    /**
     * onComplete relays a finished share: arg1 is MSG_TOAST, arg2 is the ShareSDK action code, and
     * obj is the platform.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_TOAST;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * onError prints the stack trace, then posts arg1 = 2. That equals MSG_ACTION_CCALLBACK, so
     * handleMessage takes that case, and obj carries the Throwable instead of the platform.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = i;
        msg.obj = throwable;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * onCancel relays a cancelled share with arg1 set to MSG_CANCEL_NOTIFY and the platform in
     * obj.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = MSG_CANCEL_NOTIFY;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    /**
     * The host implements this to act on the extra button; what that button offers depends on the
     * shareType passed to show.
     */
    public interface OnShareClickListener {
        void onInviteClick();
    }
}
