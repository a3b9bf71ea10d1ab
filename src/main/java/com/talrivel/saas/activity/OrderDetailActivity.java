/*
 * Shows one order. Its number, time, three prices and child items come from intent extras, while
 * the course and coupon name lists arrive later through setOrderCourse and setOrderCoupon.
 * initData attaches mPresenter, reads the extras and sets up the three RecyclerViews with nested
 * scrolling turned off. It then fills in the text views, shows the loading view and asks the
 * presenter for order info by orderId. The course and coupon sections change visibility only when
 * their setter runs. The header buttons close the screen or open MyCourseAct or CouponActivity.
 */
package com.talrivel.saas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrivel.saas.R;
import com.talrivel.saas.adapter.MyOrderChildAdapter;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.OrderDetailContract;
import com.talrivel.saas.entity.MyOrderEntity;
import com.talrivel.saas.entity.OrderDetailEntity;
import com.talrivel.saas.presenter.OrderDetailPresenter;
import com.talrivel.saas.util.Constant;

import java.util.List;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter, OrderDetailEntity> implements OrderDetailContract.View {

    @BindView(R.id.order_detail_list_view)
    RecyclerView orderDetailListView;
    @BindView(R.id.order_course_list)
    RecyclerView orderCourseList;
    @BindView(R.id.order_coupon_list)
    RecyclerView orderCouponList;
    @BindView(R.id.order_detail_num)
    TextView orderDetailNum;
    @BindView(R.id.order_detail_time)
    TextView orderDetailTime;
    @BindView(R.id.order_detail_realPrice)
    TextView orderDetailRealPrice;
    @BindView(R.id.order_detail_yhPrice)
    TextView orderDetailYhPrice;
    @BindView(R.id.order_detail_allPrice)
    TextView orderDetailAllPrice;
    @BindView(R.id.order_course_coupon)
    LinearLayout orderCourseCoupon;
    @BindView(R.id.order_course)
    LinearLayout orderCourse;
    @BindView(R.id.order_coupon)
    LinearLayout orderCoupon;
    private String time;
    private String allPrice;
    private String yhPrice;
    private String realPrice;
    /**
     * Child items of the order taken from the ORDER_CHILD_DATA_KEY extra. They are shown as
     * received and not fetched again.
     */
    private List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean> orderData;
    private String orderId;
    private String orderNum;

    @Override
    protected View injectTarget() {
        // The detail_content view is what the base class uses as the target for its state display.
        return findViewById(R.id.detail_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    protected void reloadActivity() {

    }

    @Override
    protected void initData() {
        mPresenter.attachView(this, this);
        Bundle extras = getIntent().getExtras();
        // Without extras, every one of these fields stays null.
        if (extras != null) {
            // Time, prices and orderId use these plain string keys, while the order number and
            // child list use Constant keys, so the sending screen has to use exactly the same
            // names.
            time = extras.getString("time");
            allPrice = extras.getString("allPrice");
            yhPrice = extras.getString("yhPrice");
            realPrice = extras.getString("realPrice");
            orderId = extras.getString("orderId");
            orderNum = extras.getString(Constant.ORDER_NUM_KEY);
            orderData = (List<MyOrderEntity.EntityBean.ListBean.OrderDetailsListBean>)
                    extras.getSerializable(Constant.ORDER_CHILD_DATA_KEY);
        }
        //课程列表
        orderCourseList.setLayoutManager(new LinearLayoutManager(this));
        orderCourseList.setHasFixedSize(true);
        orderCourseList.setNestedScrollingEnabled(false);

        //优惠券列表
        orderCouponList.setLayoutManager(new LinearLayoutManager(this));
        orderCouponList.setHasFixedSize(true);
        orderCouponList.setNestedScrollingEnabled(false);

        orderDetailNum.setText(orderNum);
        orderDetailTime.setText(time);
        // Each price is shown as the received string with a ¥ in front, so a realPrice of "99.00"
        // reads "¥99.00".
        orderDetailRealPrice.setText(String.format("¥%s", realPrice));
        orderDetailYhPrice.setText(String.format("¥%s", yhPrice));
        orderDetailAllPrice.setText(String.format("¥%s", allPrice));
        orderDetailListView.setLayoutManager(new LinearLayoutManager(this));
        MyOrderChildAdapter orderAdapter = new MyOrderChildAdapter(R.layout.item_my_order_child_list, orderData, true);
        orderDetailListView.setNestedScrollingEnabled(false);
        orderDetailListView.setAdapter(orderAdapter);
        // The loading view goes up just before the order-info request whose results feed
        // setOrderCourse and setOrderCoupon.
        showLoadingView();
        mPresenter.getOrderInfoActivity(orderId);

    }

    @Override
    public void showDataSuccess(OrderDetailEntity orderDetailEntity) {

    }

    @Override
    public void showDataError(String msg) {

    }

    @OnClick({R.id.order_detail_back, R.id.order_my_course, R.id.order_my_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_detail_back:
                finish();
                break;
            case R.id.order_my_course:
                startActivity(MyCourseAct.class);
                break;
            case R.id.order_my_coupon:
                startActivity(CouponActivity.class);
                break;
            default:
        }
    }

    @Override
    public void applyResult() {

    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void setOrderCourse(List<OrderDetailEntity.EntityBean.NameBean> list) {
        // Shows both the shared course/coupon container and the course section. An empty list
        // still makes the section visible, with no rows in it.
        orderCourseCoupon.setVisibility(View.VISIBLE);
        orderCourse.setVisibility(View.VISIBLE);
        orderCourseList.setAdapter(new NameAdapter(list));
    }

    @Override
    public void setOrderCoupon(List<OrderDetailEntity.EntityBean.NameBean> list) {
        // The container is made visible here too, so it appears whichever of the two setters is
        // called, or both.
        orderCourseCoupon.setVisibility(View.VISIBLE);
        orderCoupon.setVisibility(View.VISIBLE);
        orderCouponList.setAdapter(new NameAdapter(list));
    }


    /**
     * Small adapter that writes each NameBean's name into item_name of layout_item_name_list.
     * Because it is static it keeps no reference to the activity.
     */
    private static class NameAdapter extends BaseQuickAdapter<OrderDetailEntity.EntityBean.NameBean, BaseViewHolder> {

        public NameAdapter(@Nullable List<OrderDetailEntity.EntityBean.NameBean> data) {
            super(R.layout.layout_item_name_list, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailEntity.EntityBean.NameBean item) {
            helper.setText(R.id.item_name, item.getName());
        }
    }

}
