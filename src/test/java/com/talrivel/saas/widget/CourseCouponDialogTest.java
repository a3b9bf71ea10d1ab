/*
 * Feeds CourseCouponDialog two coupons parsed from JSON through setCouponData, and records taken
 * ids with a method reference to a list's add. After the dialog shows and the list is laid out by
 * hand, the test reads each row's price, button, time and range text. It then clicks both rows to
 * check the toast and what reaches the listener.
 */
package com.talrivel.saas.widget;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CourseCouponEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The coupon sheet: a discount shows so many 折 and a voucher its amount; tapping a coupon already
 * taken says so, tapping another hands its id to the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCouponDialogTest {

    @Test
    public void takenCouponsAreRefusedOthersHandedOn() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The discount coupon has type 1, limitAtion 8 and receive true, and the assertions expect
        // "8折" and "领取成功". The voucher has type 2, minAmount 50, timeType 0 and receive false, and
        // is expected to read "永久" and "满50元". Ids are JSON strings "7" and "9".
        List<CourseCouponEntity.EntityBean> coupons = new Gson().fromJson(
                "[{\"id\":\"7\",\"type\":1,\"limitAtion\":\"8\",\"minAmount\":\"100\",\"timeType\":1,\"endTime\":\"2099-12-31\",\"receive\":true},"
                        + "{\"id\":\"9\",\"type\":2,\"limitAtion\":\"20\",\"minAmount\":\"50\",\"timeType\":0,\"receive\":false}]",
                new TypeToken<List<CourseCouponEntity.EntityBean>>() { }.getType());
        List<String> taken = new ArrayList<>();
        CourseCouponDialog dialog = new CourseCouponDialog();
        dialog.setCouponData(coupons);
        // taken::add fits the listener because the id it receives is assignable to String; each
        // accepted tap appends one id.
        dialog.setOnTakeCouponListener(taken::add);
        dialog.show(activity.getSupportFragmentManager(), "CourseCouponDialog");
        shadowOf(getMainLooper()).idle();

        RecyclerView list = dialog.getDialog().findViewById(R.id.coupon_list_view);
        // Explicit measure and layout bind both rows, so findViewHolderForAdapterPosition returns
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View discount = list.findViewHolderForAdapterPosition(0).itemView;
        View voucher = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("8折", ((TextView) discount.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertEquals("领取成功", ((TextView) discount.findViewById(R.id.tv_take_coupon)).getText().toString());
        assertEquals("有效期：永久", ((TextView) voucher.findViewById(R.id.tv_coupon_time)).getText().toString());
        assertEquals("消费满50元时可用", ((TextView) voucher.findViewById(R.id.tv_coupon_range)).getText().toString());

        // The click goes to the whole row view. The discount's receive flag is true, so it is
        // refused with a toast and nothing is added.
        discount.performClick();
        assertEquals("您已经领取过了", ShadowToast.getTextOfLatestToast());
        assertTrue(taken.isEmpty());
        voucher.performClick();
        // The voucher's id arrives as "9", the same string as in the JSON.
        assertEquals("9", taken.get(0));
    }
}
