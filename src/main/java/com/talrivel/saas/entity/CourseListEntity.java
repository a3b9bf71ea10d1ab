/*
 * Wraps one page of course items, reusing the featured-course item type, plus flags for paging and
 * for showing the buy count.
 */
package com.talrivel.saas.entity;

import java.util.List;

/**
 * 课程列表（分页）：某个科目的课程、某位讲师的课程、按名称搜到的课程。
 * 每一项和首页精选课程一样，把课程放在 dataTypeMap 里。
 */
public class CourseListEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * Each item is StudyNewEntity's item type, so the course sits inside that item's
         * dataTypeMap rather than directly in this list.
         */
        private List<StudyNewEntity.EntityBean.ChoiceCourseListBean> list;
        /**
         * Keep requesting pages while this is true. It defaults to false, so a missing flag stops
         * paging.
         */
        private boolean hasNextPage;
        /** 是否显示购买人数 */
        private boolean buyNumber;

        public List<StudyNewEntity.EntityBean.ChoiceCourseListBean> getList() {
            return list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public boolean isBuyNumber() {
            return buyNumber;
        }
    }
}
