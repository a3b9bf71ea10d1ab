/*
 * A plain public-field carrier for a course's name, plain-text summary, image, share URL and order
 * number, tagged by what.
 */
package com.talrivel.saas.entity;

/**
 * 课程详情页交给分享、海报等页面的课程信息
 */
public class CourseDetailToOtherMessage implements java.io.Serializable {
    /** 消息类型 */
    public int what;
    public String courseName;
    /** 课程简介(纯文本) */
    public String courseDes;
    public String courseImageUrl;
    public String shareUrl;
    /** 课程的订单号 */
    public String orderNo;
}
