package com.talrivel.saas.entity;

/**
 * 登录后通知H5页面重新加载（带上新的登录状态）
 */
public class ReloadWebEvent {
}
