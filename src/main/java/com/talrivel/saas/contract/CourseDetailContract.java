/*
 * View callbacks for course detail, reviews, purchase, playback and coupons, with presenter
 * requests for reviews and coupons.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CourseCouponEntity;
import com.talrivel.saas.entity.CourseDetailEntity;
import com.talrivel.saas.entity.PlayInfoEntity;

import java.util.List;

/**
 * 课程详情页的介绍、评价部分：评价列表、课程优惠券的查看和领取
 */
public interface CourseDetailContract {

    interface View extends BaseView<CourseDetailEntity> {

        void showCourseDetailData(CourseDetailEntity.DetailEntity entity);

        /** 一页评价 */
        void showCourseFeedBackData(CourseDetailEntity.FeedBackEntity entity);

        void showBuyFeeResult(boolean success);

        void onPlayCodeSuccess(PlayInfoEntity entity);

        /** 课程可领的优惠券 */
        void setCourseCoupon(List<CourseCouponEntity.EntityBean> couponList);

        /** 领券成功 */
        void takeCouponSuccess();
    }

    interface Presenter {

        /** 课程(或某一章节)的评价，page 从 1 开始；catalogId 为空时是整个课程的评价 */
        void getCourseComment(String courseId, String catalogId, String page);

        /** 课程可领的优惠券 */
        void getCourseCouponList(String courseId);

        /** 领取一张优惠券 */
        void takeCourseCoupon(String couponId);
    }
}
