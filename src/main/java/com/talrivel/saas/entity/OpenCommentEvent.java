package com.talrivel.saas.entity;

/**
 * 新版课程详情页点了评论：打开评论列表
 */
public class OpenCommentEvent {
}
