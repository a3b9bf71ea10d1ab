/*
 * Shows an update prompt whose behaviour depends on an isMust flag from the arguments, where
 * MUST_ON marks the update as mandatory. Both dismissal overrides return true only when the update
 * is optional. The cancel button works in two steps: for a mandatory update the first press
 * reveals a tip and relabels the button, and the next press closes the dialog and exits the app.
 * Confirm requests storage permissions and calls the listener only after both are granted.
 */
package com.talrivel.saas.widget;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.base.AppManager;
import com.talrivel.saas.base.BaseDialogFragment;
import com.talrivel.saas.util.ToastUtil;

/**
 * @描述 更新提示框
 */

public class UpdateDialog extends BaseDialogFragment {

    public static final String MUST_ON = "on";
    public static final String MUST_OFF = "off";

    @BindView(R.id.update_info)
    TextView updateInfo;
    @BindView(R.id.update_cancel)
    TextView updateCancel;
    @BindView(R.id.update_tip)
    TextView updateTip;
    private String info = "";
    private String isMust = MUST_OFF;

    @Override
    protected boolean setCanceledOnTouchOutside() {
        // True only when isMust equals MUST_OFF, which is also its default.
        return TextUtils.equals(isMust, MUST_OFF);
    }

    @Override
    protected boolean onKeyBack() {
        return TextUtils.equals(isMust, MUST_OFF);
    }

    @Override
    protected void initComponent(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            info = getArguments().getString("info");
            // A missing "isMust" argument falls back to MUST_OFF, so the update is treated as
            // optional.
            isMust = getArguments().getString("isMust", MUST_OFF);
        }
        updateInfo.setText(info);

    }

    @Override
    protected int setStyle() {
        return R.style.UpdateDialogTheme;
    }

    @Override
    protected int setContentView() {
        return R.layout.dialog_update_layout;
    }

    @OnClick({R.id.update_cancel, R.id.update_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 暂不更新 or 退出应用
            case R.id.update_cancel:
                // The button's current label serves as its state. While it reads "暂不更新", a
                // mandatory update only shows the tip and changes the label, and an optional one
                // just closes. Any other label closes the dialog and exits the app.
                if (updateCancel.getText().equals("暂不更新")) {
                    if (TextUtils.equals(isMust, MUST_ON)) {
                        updateTip.setVisibility(View.VISIBLE);
                        updateCancel.setText("退出");
                    } else {
                        cancel();
                    }
                } else {
                    cancel();
                    AppManager.getAppManager().AppExit(DemoApplication.getAppContext(), false);
                }
                break;
            case R.id.update_confirm:
                if (onUpdateListener != null) {
                    // Nothing happens without a listener. If either permission is refused, a toast
                    // is shown and the dialog stays open, so the user can tap again.
                    new RxPermissions(getActivity())
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE, // 文件读写权限
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ).subscribe(granted -> {
                        if (granted) { //若所有权限通过
                            onUpdateListener.onUpdate();
                            cancel();
                        } else { //若有任一权限拒绝
                            ToastUtil.show("下载更新需要您授权存储的使用权限", Toast.LENGTH_SHORT);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private OnUpdateListener onUpdateListener;

    public interface OnUpdateListener {
        void onUpdate();
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }
}
