package com.talrivel.saas.fragment;

/**
 * 我的学习（StudyFragment）里的下载页：即 DownloadFragment（有下载的店铺、正在下载的数量）
 */
public class DownloadShopFragment extends DownloadFragment {
}
