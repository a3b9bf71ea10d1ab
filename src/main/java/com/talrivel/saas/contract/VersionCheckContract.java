/*
 * Checks the app version and handles the pop-up ad. checkVersion answers through BaseView,
 * getDialogAD leads to showDialogAD, and ADClose reports the closing by detail id.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.ADEntity;
import com.talrivel.saas.entity.VersionCheckEntity;

/**
 * 版本检测与弹窗广告
 */
public interface VersionCheckContract {

    interface View extends BaseView<VersionCheckEntity> {

        /** 本设备有要弹出的广告；只有首页弹广告，其他页面（如设置）不必处理 */
        default void showDialogAD(ADEntity ad) {
        }
    }

    interface Presenter {

        void checkVersion();

        /** 取本设备（mobileId 为安装标识）的弹窗广告 */
        void getDialogAD(String mobileId);

        /** 告诉服务端广告已关闭 */
        void ADClose(String popupSloganDetailId);
    }
}
