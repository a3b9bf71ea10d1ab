/*
 * Starts StandIn.server and logs in user 1001, then opens StudyCenterFilterDialog with bundle
 * arguments. It waits until the first list has loaded, then drives both lists by calling their
 * adapters' item click listeners directly. Finally it edits the search text and the valid-only
 * box, clicks confirm, and compares the one string the confirm listener built from its four
 * values.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.SubjectTypeEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The study centre's filter as the study centre opens it: the subjects of the user's courses
 * (findUserSubject), pick one, confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCenterFilterDialogTest {

    @Test
    public void pickASubjectOfMyCourses() {
        StandIn.server();
        // The token on DemoApplication and the id saved under Constant.USERIDKEY both point at
        // user 1001.
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

        StudyCenterFilterDialog dialog = new StudyCenterFilterDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("expire", true);
        bundle.putString("courseName", "");
        // These are the starting values: expired courses included, no course name, key "-1" and no
        // subject. The confirmed key later reads "1", not "-1".
        bundle.putString("key", "-1");
        bundle.putString("subjectId", "");
        dialog.setArguments(bundle);
        List<String> confirmed = new ArrayList<>();
        dialog.setOnFilterConfirmListener((expire, subjectId, courseName, key) ->
                confirmed.add(expire + "|" + subjectId + "|" + courseName + "|" + key));
        dialog.show(host.getSupportFragmentManager(), "StudyCenterFilterDialog");
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView lv1 = dialog.getView().findViewById(R.id.dialog_filter_lv1);
        RecyclerView lv2 = dialog.getView().findViewById(R.id.dialog_filter_lv2);
        BaseQuickAdapter lv1Adapter = (BaseQuickAdapter) lv1.getAdapter();
        BaseQuickAdapter lv2Adapter = (BaseQuickAdapter) lv2.getAdapter();
        // "all" and the two top-level subjects of the user's courses
        StandIn.await(() -> lv1Adapter.getData().size() == 3);

        // The listener is called directly instead of clicking a row view. Picking position 1 fills
        // the second list with two entries.
        lv1Adapter.getOnItemClickListener().onItemClick(lv1Adapter, lv1, 1);
        assertEquals(2, lv2Adapter.getData().size());
        // Clicking position 1 of the second list makes 数据分析 the chosen subject; its id shows up as
        // 12 in the confirmed string.
        SubjectTypeEntity.EntityBean dataAnalysis = (SubjectTypeEntity.EntityBean) lv2Adapter.getItem(1);
        assertEquals("数据分析", dataAnalysis.getSubjectName());
        lv2Adapter.getOnItemClickListener().onItemClick(lv2Adapter, lv2, 1);

        ((EditText) dialog.getView().findViewById(R.id.dialog_input)).setText(" 套餐 ");
        ((CheckBox) dialog.getView().findViewById(R.id.dialog_valid_only)).setChecked(false);
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();
        // Worked through: the unchecked box gives expire false, the subject id is 12, and " 套餐 "
        // comes back trimmed to 套餐. The key is 1.
        assertEquals("[false|12|套餐|1]", confirmed.toString());
    }
}
