/*
 * Lets the user choose a platform by name, and the splash screen also uses it for the bottom
 * navigation. The presenter lists tenants, checks whether one is offline, checks the app version,
 * looks a tenant up by key and fetches its navigation. Each of these answers has its own view
 * callback.
 */
package com.talrivel.saas.contract;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.BottomNavigationEntity;
import com.talrivel.saas.entity.SelectionPlatformEntity;
import com.talrivel.saas.entity.VersionCheckEntity;

import java.util.List;

/**
 * 选择平台（输入平台名称），启动页也用它取底部导航
 */
public interface SelectionPlatformContract {

    interface View extends BaseView<SelectionPlatformEntity> {

        /** 商户是否已下线 */
        void checkTenant(boolean isOffline);

        /** 最新版本信息（只在请求成功时回调） */
        void checkVersion(VersionCheckEntity versionCheckEntity);

        /**
         * 按商户标识查到的商户
         *
         * @param offline true：商户已下线
         */
        void setTenantInfo(boolean offline, String sinkey, String mobileDomain, String shopName, long shopId, String liveKey);

        /** 商户的底部导航，type 为导航类型 */
        void setBottomNavigation(List<BottomNavigationEntity.EntityBean.ContentMapBean> list, int type);
    }

    interface Presenter {

        /** 可选的商户列表 */
        void getTenantList();

        /**
         * Takes the numeric tenant id, while getTenantInfo takes a string key. The offline flag
         * comes back through the view's checkTenant.
         */
        void checkTenant(long tenantId);

        void checkVersion();

        void getTenantInfo(String dataKey);

        void getBottomNavigation();
    }
}
