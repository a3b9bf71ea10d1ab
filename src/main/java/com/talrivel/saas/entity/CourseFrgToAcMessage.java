/*
 * A mutable message from a child page to the detail page, keyed by what.
 */
package com.talrivel.saas.entity;

/**
 * 课程详情子页面发给详情页的消息；what 1102 表示已报名/购买成功
 */
public class CourseFrgToAcMessage {
    public int what;
    public String orderNo;
    public int teacherId;
}
