/*
 * Backs system messages. Pages load by user and page number. A message is confirmed by its id, and
 * its list position is passed along so that messageConfirmed can update that row. Messages can
 * also be deleted as a batch.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.SystemMessageEntity;

import java.util.List;

/**
 * 系统消息
 */
public interface SystemMessageContract {

    interface View extends BaseView<SystemMessageEntity> {

        /** 一页消息，hasMore：后面还有 */
        void setSystemMessageList(List<SystemMessageEntity.EntityBean.ListBean> list, boolean hasMore);

        /** 取消息失败 */
        void getSystemMessageError(String msg);

        /** 第 position 行的消息已确认（已读） */
        void messageConfirmed(int position);
    }

    interface Presenter {

        void getSystemMessageList(long userId, int currentPage);

        void confirmMessage(long userId, long messageId, int position);

        /** ids：逗号分隔的消息 id */
        void deleteMessage(String ids);
    }
}
