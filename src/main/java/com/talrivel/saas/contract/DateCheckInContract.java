/*
 * Check-in info goes to showDataSuccess; checkIn answers with showCheckInSuccess carrying the
 * updated info.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.CheckInEntity;

/**
 * 每日签到：签到信息走 showDataSuccess，签到成功另有回调。
 */
public interface DateCheckInContract {

    interface View extends BaseView<CheckInEntity> {
        /** 签到成功，带着签到后的信息 */
        void showCheckInSuccess(CheckInEntity entity);
    }

    interface Presenter {
        void getCheckInInfo();

        void checkIn();
    }
}
