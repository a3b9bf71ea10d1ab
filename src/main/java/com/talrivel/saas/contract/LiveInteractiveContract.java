/*
 * Fetches the classes linked to a course and hands them to setClassBindingCourse.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.LiveInteractiveEntity;

import java.util.List;

/**
 * 课程互动：课程关联的班级
 */
public interface LiveInteractiveContract {

    interface View extends BaseView<LiveInteractiveEntity> {
        void setClassBindingCourse(List<LiveInteractiveEntity.EntityBean> entityBeanList);
    }

    interface Presenter {
        /**
         * courseId is the course whose linked classes are listed.
         */
        void getClassBindingCourse(String courseId);
    }
}
