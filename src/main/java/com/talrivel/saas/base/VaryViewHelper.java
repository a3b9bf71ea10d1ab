/*
 * Wraps one target view in a FrameLayout placed where the target was. It then switches between the
 * target and three overlays that are built on first use: loading, empty with its message, and
 * retry with a button that calls back into the page. Only one overlay sits in the container at a
 * time. While an overlay shows, the target is invisible and its earlier visibility is saved, then
 * restored when content returns. The current field tracks what is showing, and show() keeps it in
 * step with the container.
 */
package com.talrivel.saas.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面状态切换：页面指定的目标控件（injectTarget）套进一层 FrameLayout，在它上面盖上加载中、空数据或
 * 重新加载的提示（目标控件隐藏但留在视图树里，页面仍可以给它里面的控件和 Fragment 填数据），显示内容时
 * 再去掉提示。
 */
class VaryViewHelper {

    static final String DEFAULT_EMPTY = "暂无数据";

    private final View target;
    private final Runnable onRetry;
    private FrameLayout container;
    private View current;
    private int targetVisibility;
    private View loadingView;
    private View emptyView;
    private TextView emptyText;
    private View retryView;

    VaryViewHelper(View target, Runnable onRetry) {
        this.target = target;
        this.onRetry = onRetry;
        // Starts in the content state, so a first showContent does nothing.
        this.current = target;
        container = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // The container takes the target's index and layout params, so the parent lays it out
            // exactly where the target was.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            parent.addView(container, index, params);
        }
        // A target without a parent is still wrapped; the caller must then add getRoot() to the
        // view tree, as BaseFragment does.
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 放进视图树的控件：套了 FrameLayout 时是它，否则是目标控件本身 */
    View getRoot() {
        return container;
    }

    /** 当前显示在目标位置上的控件 */
    View getCurrentView() {
        return current;
    }

    void showContent() {
        show(target);
    }

    void showLoading() {
        if (loadingView == null) {
            Context context = target.getContext();
            LinearLayout layout = column(context);
            layout.addView(new ProgressBar(context));
            layout.addView(label(context, "加载中..."));
            loadingView = layout;
        }
        show(loadingView);
    }

    void showEmpty(String message) {
        if (emptyView == null) {
            Context context = target.getContext();
            LinearLayout layout = column(context);
            emptyText = label(context, DEFAULT_EMPTY);
            layout.addView(emptyText);
            emptyView = layout;
        }
        // The message is set on every call because the empty view is reused; null or empty falls
        // back to DEFAULT_EMPTY.
        emptyText.setText(TextUtils.isEmpty(message) ? DEFAULT_EMPTY : message);
        show(emptyView);
    }

    void showRetry() {
        if (retryView == null) {
            Context context = target.getContext();
            LinearLayout layout = column(context);
            layout.addView(label(context, "网络不给力，请稍后重试"));
            Button button = new Button(context);
            button.setText("重新加载");
            button.setOnClickListener(v -> retry());
            layout.addView(button);
            retryView = layout;
        }
        show(retryView);
    }

    private void retry() {
        if (onRetry != null) {
            onRetry.run();
        }
    }

    private void show(View view) {
        if (current == view) {
            return;
        }
        // The target never leaves the container; only overlays are removed and added.
        if (current != target) {
            container.removeView(current);
        }
        if (view != target) {
            // An overlay is first detached from any parent, because addView fails for a view that
            // already has one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Visibility is saved only when leaving the target, so moving between overlays keeps the
        // first value. For example, a VISIBLE target that goes to loading and then to empty has
        // VISIBLE saved once and stays INVISIBLE, and showContent then restores VISIBLE.
        if (current == target) {
            targetVisibility = target.getVisibility();
        }
        // INVISIBLE rather than GONE keeps the target laid out, so its children can still be
        // filled while covered.
        target.setVisibility(view == target ? targetVisibility : View.INVISIBLE);
        current = view;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // A clickable overlay takes the touches, so the covered content cannot be tapped.
        layout.setClickable(true);
        return layout;
    }

    private static TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#666666"));
        // The text size is in sp; the padding is in raw pixels.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 24, 0, 24);
        return textView;
    }
}
