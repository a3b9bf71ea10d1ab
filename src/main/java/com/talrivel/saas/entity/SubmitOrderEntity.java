/*
 * Models the order confirmation response. EntityBean carries the goods' name, an OrderPriceBean
 * with the sum, member and real prices, the coupon codes that fit, the promotion if there is one,
 * and the balance. The coupon types are Serializable so the list can travel to the coupon chooser.
 * Nothing here computes the amount to pay; prices and coupon amounts are read as given.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the user is about to buy (shopData "id-TYPE-count"): its name and prices, the user's
 * coupons that fit it, the promotion running on it and the user's balance.
 */
public class SubmitOrderEntity {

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
        private String shopName;
        private OrderPriceBean orderPrice;
        /**
         * Null when the field is absent; an empty list means no coupon fits. Check both cases
         * before opening the chooser.
         */
        private List<CouponCodeListBean> couponCodeList;
        /**
         * May be null. Read id and title only after a check.
         */
        private ActivityBean activity;
        /**
         * The balance as a double, read as given.
         */
        private double balance;

        public String getShopName() {
            return shopName;
        }

        public OrderPriceBean getOrderPrice() {
            return orderPrice;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public ActivityBean getActivity() {
            return activity;
        }

        public double getBalance() {
            return balance;
        }

        public static class OrderPriceBean {
            /** price before any discount */
            private double sumPrice;
            /** member price, 0 when the user is no member or the goods have none */
            private double memberPrice;
            /**
             * Given by the server and not derived here from sumPrice or memberPrice.
             */
            private double realPrice;

            public double getSumPrice() {
                return sumPrice;
            }

            /**
             * Because 0 means there is no member price, test > 0 before showing it, or a member
             * line of 0.00 would appear.
             */
            public double getMemberPrice() {
                return memberPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }
        }

        /** Serializable: the list goes to OrderCouponActivity in the intent. */
        public static class CouponCodeListBean implements Serializable {
            /**
             * The code names this user's copy of the coupon, while the coupon's terms sit in
             * CouponBean.
             */
            private String code;
            private CouponBean coupon;

            public String getCode() {
                return code;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            public static class CouponBean implements Serializable {
                private String title;
                /**
                 * The amount and limitPrice are doubles as received. Nothing here checks
                 * limitPrice against the order price.
                 */
                private double amount;
                private double limitPrice;
                /**
                 * The end time stays as the server's string and is not parsed here.
                 */
                private String endTime;

                public String getTitle() {
                    return title;
                }

                public double getAmount() {
                    return amount;
                }

                public double getLimitPrice() {
                    return limitPrice;
                }

                public String getEndTime() {
                    return endTime;
                }
            }
        }

        public static class ActivityBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
