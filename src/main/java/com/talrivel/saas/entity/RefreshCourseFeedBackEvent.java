package com.talrivel.saas.entity;

/**
 * 评价已提交：评价列表从第一页重新加载
 */
public class RefreshCourseFeedBackEvent {
}
