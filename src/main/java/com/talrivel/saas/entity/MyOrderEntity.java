/*
 * Models a page of the user's orders as nested beans: the outer level gives the success flag and
 * message, EntityBean gives a total count and the list, and each ListBean is one order with its
 * number, time, three prices, state and goods. No level has a setter, so a field absent from the
 * filled data keeps its Java default.
 */
package com.talrivel.saas.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders, newest first, each with the goods it holds.
 */
public class MyOrderEntity {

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
         * A count reported alongside the page; list holds only the orders of this page, so the two
         * need not match.
         */
        private int totalCount;
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String orderNo;
            /**
             * Kept as text as sent; nothing here parses it.
             */
            private String createTime;
            private double sumPrice;
            private double couponPrice;
            /**
             * All three amounts are doubles; none is worked out from the others here, each is read
             * as given.
             */
            private double realPrice;
            /** INIT (unpaid), SUCCESS (paid), CANCEL */
            private String states;
            /**
             * Same item type as PayAgainEnity's goods list, so a change to that type affects both.
             */
            private List<OrderDetailsListBean> orderDetailsList;

            public int getId() {
                return id;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getSumPrice() {
                return sumPrice;
            }

            public double getCouponPrice() {
                return couponPrice;
            }

            public double getRealPrice() {
                return realPrice;
            }

            public String getStates() {
                return states;
            }

            public List<OrderDetailsListBean> getOrderDetailsList() {
                return orderDetailsList;
            }

            /** Serializable: the list goes to OrderDetailActivity in the intent. */
            public static class OrderDetailsListBean implements Serializable {
                private String shopName;
                private String shopType;
                private double price;

                public String getShopName() {
                    return shopName;
                }

                public String getShopType() {
                    return shopType;
                }

                public double getPrice() {
                    return price;
                }
            }
        }
    }
}
