package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ClassRoomKindEntity;
import com.talrivel.saas.entity.LiveCourseListEntity;

import java.util.List;
import java.util.Map;

/**
 * 直播公开课列表：科目分类和分页的课程列表（列表结果走 showDataSuccess）。
 */
public interface ClassRoomListContract {

    interface View extends BaseView<LiveCourseListEntity> {
        /** 科目分类：键 "0" 是一级分类，其余键是一级分类 id 对应的二级分类 */
        void setKindList(Map<String, List<ClassRoomKindEntity.EntityBean>> map);

        /** 列表请求失败 */
        void setLiveListError();
    }

    interface Presenter {
        void getKindList();

        /**
         * @param subjectId 科目 id，空为全部
         * @param orderType 0 综合，1 最新，2 最热
         * @param page      页码，从 1 开始
         */
        void getLiveList(String subjectId, int orderType, int page);
    }
}
