/*
 * Submits user feedback. The view declares no callbacks of its own, so results reach it only
 * through BaseView with a PublicEntity.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.PublicEntity;

/**
 * 意见反馈
 */
public interface SysFeedBackContract {

    interface View extends BaseView<PublicEntity> {
    }

    interface Presenter {

        /** 提交反馈：联系方式（可空）和反馈内容 */
        void putSysFeedback(String contact, String content);
    }
}
