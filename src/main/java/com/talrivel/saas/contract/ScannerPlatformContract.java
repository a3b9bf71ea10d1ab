/*
 * Backs the screen reached by scanning a code to pick a platform. The presenter checks the app
 * version, looks up the tenant from the scanned id and fetches the bottom navigation. The view
 * receives the version, the tenant's keys, domain, name and ids, and the navigation items with
 * their type, each through its own callback.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.VersionCheckEntity;

import java.util.List;

/**
 * 扫码选择平台
 */
public interface ScannerPlatformContract {

    interface View extends BaseView<VersionCheckEntity> {

        /** 最新版本信息（只在请求成功时回调） */
        void checkVersion(VersionCheckEntity versionCheckEntity);

        /**
         * 扫码所得的商户
         *
         * @param isDestroy true：商户已下线
         */
        void setTenantInfo(boolean isDestroy, String shopKey, String mobilDomain, String shopName, long shopId, String liveKey);

        /** 商户的底部导航，type 为导航类型 */
        void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> contentMaps, int type);
    }

    interface Presenter {

        void checkVersion();

        /** 按扫码所得的商户标识查商户 */
        void getTenantInfo(String schoolId);

        void getBottomNavigation();
    }
}
