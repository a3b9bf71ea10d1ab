package com.talrivel.saas.entity;

/**
 * 新版课程详情页点了分享
 */
public class CourseShareEvent {
}
