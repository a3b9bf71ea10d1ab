/*
 * Derives pixel heights from the current screen width so the banner and the video area keep fixed
 * aspect ratios; on a 1080 px wide screen this gives a 486 px banner and a 607.5 px video area.
 */
package com.talrivel.saas.util;

import android.content.Context;

/**
 * 屏幕尺寸和按屏幕宽度算出的控件高度
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** 首页轮播图高度：宽高比 20:9 */
    public static float getBannerHeight(Context context) {
        return getScreenWidth(context) * 9f / 20f;
    }

    /** 视频播放区高度：宽高比 16:9 */
    public static float getVideoHeight(Context context) {
        return getScreenWidth(context) * 9f / 16f;
    }
}
