package com.talrivel.saas.entity;

/**
 * 新版课程详情页点了离线下载：打开下载选择页
 */
public class OpenDownloadEvent {
}
