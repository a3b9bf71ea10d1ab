/*
 * Builds the pull-to-refresh header for BGARefreshLayout and replaces its pull, release and
 * refreshing animations with the app's own.
 */
package com.talrivel.saas.util;

import com.talrivel.saas.R;
import com.talrivel.saas.app.DemoApplication;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;

/**
 * 下拉刷新（BGARefreshLayout）的头部样式
 */
public class RefreshUtil {

    private RefreshUtil() {
    }

    /**
     * @param loadMore 是否支持上拉加载更多
     */
    public static BGAMeiTuanRefreshViewHolder getRefreshHolder(boolean loadMore) {
        // The holder is built on the application context, so it is not tied to any Activity. Each
        // call returns a new holder, so each refresh layout gets its own.
        BGAMeiTuanRefreshViewHolder holder = new BGAMeiTuanRefreshViewHolder(DemoApplication.getAppContext(), loadMore);
        holder.setPullDownImageResource(R.drawable.core_refresh_pull_down);
        holder.setChangeToReleaseRefreshAnimResId(R.drawable.core_refresh_release);
        holder.setRefreshingAnimResId(R.drawable.core_refresh_refreshing);
        holder.setLoadingMoreText("加载中...");
        return holder;
    }
}
