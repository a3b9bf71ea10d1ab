/*
 * Turns image sources into Uri values for Fresco: text paths become parsed or file URIs, and
 * resource ids become resource URIs.
 */
package com.talrivel.saas.util;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.util.UriUtil;

import java.io.File;

/**
 * 给图片控件（Fresco SimpleDraweeView）的图片地址
 */
public class UriUtils {

    private UriUtils() {
    }

    /**
     * @param type Constant.ONLINEPIC 网络图片地址；Constant.LOCALRESOURCE 本地文件路径
     */
    public static Uri getUri(int type, String path) {
        if (TextUtils.isEmpty(path)) {
            return Uri.EMPTY;
        }
        if (type == Constant.LOCALRESOURCE && !path.contains("://")) {
            return Uri.fromFile(new File(path));
        }
        return Uri.parse(path);
    }

    /**
     * @param type  Constant.LOCALRESOURCE
     * @param resId 图片资源
     */
    public static Uri getUri(int type, int resId) {
        // type is not used; only the resource id decides the URI.
        return UriUtil.getUriForResourceId(resId);
    }
}
