/*
 * Base for dialog fragments. onCreate applies a title-less style with the subclass theme,
 * onCreateView inflates and binds the layout and then hands it to initComponent, and onStart, once
 * the dialog exists, applies the outside-touch rule, the back-key rule and the placement picked by
 * setAnimation. Subclasses only override the small hook methods. cancel() closes the dialog even
 * after the state has been saved.
 */
package com.talrivel.saas.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * 弹框基类：布局（setContentView）、样式（setStyle）、出现方式（setAnimation）、点外面是否关闭
 * （setCanceledOnTouchOutside）、返回键是否关闭（onKeyBack），初始化在 initComponent 里做，
 * cancel() 关闭。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /** 居中出现 */
    public static final int ANIMATION_CENTER = 1;
    /** 从底部滑出，占满宽度 */
    public static final int ANIMATION_BOTTOM = 2;

    /** 布局 */
    protected abstract int setContentView();

    /** 初始化控件 */
    protected abstract void initComponent(View view, Bundle savedInstanceState);

    /** 弹框的主题，0 为默认 */
    protected int setStyle() {
        return 0;
    }

    /** 出现方式：0 默认，ANIMATION_CENTER 居中，ANIMATION_BOTTOM 从底部滑出 */
    protected int setAnimation() {
        return 0;
    }

    /** 点弹框外面是否关闭 */
    protected boolean setCanceledOnTouchOutside() {
        return true;
    }

    /** 按返回键是否关闭 */
    protected boolean onKeyBack() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 leaves DialogFragment on its default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, setStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        initComponent(view, savedInstanceState);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Window settings are applied in onStart because the dialog and its window exist only from
        // then on; with no dialog nothing is set.
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside());
        // Both the press and the release of the back key are consumed, so the system never closes
        // the dialog on its own; it is cancelled on release only when onKeyBack() returns true.
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && onKeyBack()) {
                cancel();
            }
            return true;
        });
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // ANIMATION_BOTTOM pins the window to the bottom at full width with the input-method
        // slide; ANIMATION_CENTER centres it with the dialog animation; any other value leaves the
        // window unchanged.
        switch (setAnimation()) {
            case ANIMATION_BOTTOM:
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(android.R.style.Animation_InputMethod);
                break;
            case ANIMATION_CENTER:
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(android.R.style.Animation_Dialog);
                break;
            default:
                break;
        }
    }

    /** 关闭弹框 */
    public void cancel() {
        // Without a fragment manager the fragment is not attached, so dismissing is skipped;
        // allowing state loss lets this run after onSaveInstanceState.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
