package com.talrivel.saas.entity;

/**
 * 打开学习页的"已下载"页签
 */
public class ToDownloadedEvent {
}
