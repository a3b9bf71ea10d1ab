package com.talrivel.saas.contract;

import android.os.Message;

import com.talrivel.saas.base.BaseView;
import com.talrivel.saas.entity.BaseBean;
import com.talrivel.saas.entity.CouponActivityEntity;
import com.talrivel.saas.entity.PublicEntity;
import com.talrivel.saas.entity.UserUnreadMsgEntity;

import java.util.List;

/**
 * "我的"页面（以及同样用这个 presenter 的网页页面）：个人资料、推广员、优惠券、未读消息、积分名称、店铺开关。
 */
public interface MeFragmentContract {

    interface View extends BaseView<PublicEntity> {
        /** 推广员状态 */
        void showCheckAgentSuccess(BaseBean<Integer> baseBean);

        /** 可领取的优惠券（列表不为空） */
        void showCouponData(List<CouponActivityEntity.EntityBean> couponData);

        /**
         * 领券结果
         *
         * @param takeAll 是否是一键全部领取
         * @param success 是否领取成功
         */
        void takeCouponSuccess(boolean takeAll, boolean success);

        /** 未读消息数 */
        void showUserUnReadMsg(UserUnreadMsgEntity userUnreadMsgEntity);

        /**
         * @param integralName 积分的名称
         * @param hasLive      店铺是否没有直播（服务端 notLive 为 "true"）
         */
        void showIntegralName(String integralName, boolean hasLive);

        /**
         * 店铺开关；不显示这些入口的页面可以不实现
         *
         * @param isShowDownload 是否显示我的下载
         * @param webUrl         在线咨询的链接或电话
         * @param isPhoneCall    "1"：webUrl 是链接，其他：电话
         * @param hasLive        是否显示上课记录
         */
        default void showDownload(boolean isShowDownload, String webUrl, String isPhoneCall, boolean hasLive) {
        }

        /**
         * 退出登录等事件（what 27、arg1 28 表示已退出登录）；不关心的页面可以不实现
         */
        default void updateUserInfo(Message message) {
        }
    }

    interface Presenter {
        void getUserInfo();

        void checkAgentUser();

        void getCouponList(String userId);

        void takeCourseCoupon(String userId, String couponIds, boolean isLastItem);

        void getUserUnReadMsg();

        void getIntegralName();

        void getShopSwitch();
    }
}
