/*
 * Turns AppBarLayout offset callbacks into one of three states and forwards only the changes.
 */
package com.talrivel.saas.util;

import android.support.design.widget.AppBarLayout;

/**
 * 监听 AppBarLayout 的展开、折叠：只在状态变化时回调 onStateChanged 一次。
 * 偏移为 0 时是展开，滚到最大偏移时是折叠，其余为中间状态。
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * The state starts as IDLE. A bar that begins expanded reports EXPANDED on its first callback,
     * while one that begins in between reports nothing until it reaches an end.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
