package com.talrivel.saas.course96k.video;

import android.os.Environment;

/**
 * 96K 下载相关的常量
 */
public class Const96k {

    /**
     * 下载文件的保存目录，每个视频码一个子目录
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/96kdownload";

    /**
     * 下载记录所属的店铺地址，已下载页按这个地址查出店铺
     */
    public static final String SHOP_URL = "https://api.school-portal.example/";
}
