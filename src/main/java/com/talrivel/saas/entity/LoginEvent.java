package com.talrivel.saas.entity;

/**
 * 登录状态变了（登录、退出登录、切换商户），订阅者重新读取用户信息
 */
public class LoginEvent {
}
