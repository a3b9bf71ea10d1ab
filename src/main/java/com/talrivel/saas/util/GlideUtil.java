/*
 * Glide wrappers for network images in four shapes: as they are, circular, with rounded corners
 * and centre-cropped. Each one checks canLoad first, so with a null context or a finishing or
 * destroyed Activity the call does nothing and the ImageView is left unchanged.
 */
package com.talrivel.saas.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用 Glide 加载网络图片
 */
public class GlideUtil {

    /** 圆角图片的圆角（dp） */
    private static final int FILLET_DP = 6;

    private GlideUtil() {
    }

    /** 页面已经销毁时不再加载 */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        // Glide.with throws for a destroyed Activity, so such calls are skipped here.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Other contexts, such as the application context, always pass.
        return true;
    }

    /** 原样加载 */
    public static void loadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** 圆形头像 */
    public static void loadCircleHeadImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /** 圆角图片 */
    public static void loadFilletImage(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            // Converts 6 dp to pixels using the screen density and truncates the result; at
            // density 3.0 the radius is 18 px.
            int radius = (int) (FILLET_DP * context.getResources().getDisplayMetrics().density);
            // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
            // that fills the view.
            Glide.with(context).load(url)
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)))
                    .into(imageView);
        }
    }

    /** 首页分类、课程封面的背景图：铺满控件 */
    public static void loadMainTypeBg(Context context, String url, ImageView imageView) {
        if (canLoad(context)) {
            Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
        }
    }
}
