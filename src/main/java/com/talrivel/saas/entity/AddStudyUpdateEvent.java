package com.talrivel.saas.entity;

/**
 * 学习记录有更新：课程详情页收到后重新启动学习记录心跳
 */
public class AddStudyUpdateEvent {
}
