package com.talrivel.saas.entity;

/**
 * 新版课程详情页点了报名/购买按钮
 */
public class SetPlayerEvent {
}
