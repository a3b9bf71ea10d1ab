/*
 * Drives the control row of TestLiveDocModeView after a DWLive login and checks paging and scale
 * choices against the shared DWLive and DWLiveCoreHandler singletons. The view's first child is a
 * LinearLayout whose children, by index, are the mode switch, the previous and next buttons, and a
 * RadioGroup of scale types. The test finds them only by position, so reordering that layout
 * breaks it.
 */
package com.bokecc.livemodule.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;

import com.bokecc.livemodule.live.DWLiveCoreHandler;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestLiveDocModeViewTest {

    @Test
    public void pagesOnlyWhenFreeModeAllowsAndNeverBelowPageZero() {
        // startLogin runs with these room and user ids and a listener that ignores both callbacks;
        // idling the main looper afterwards runs whatever the login posted before the view is
        // built.
        LoginInfo info = new LoginInfo();
        info.setRoomId("room1");
        info.setUserId("user1");
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
            }

            @Override
            public void onException(DWLiveException e) {
            }
        }, info);
        DWLive.getInstance().startLogin();
        shadowOf(Looper.getMainLooper()).idle();

        TestLiveDocModeView view = new TestLiveDocModeView(RuntimeEnvironment.getApplication());
        LinearLayout controls = (LinearLayout) view.getChildAt(0);
        Switch modeSwitch = (Switch) controls.getChildAt(0);
        Button pre = (Button) controls.getChildAt(1);
        Button next = (Button) controls.getChildAt(2);
        DWLiveCoreHandler handler = DWLiveCoreHandler.getInstance();

        // normal mode follows the teacher: the next page is refused and the page stays
        next.performClick();
        assertEquals(0, handler.getCurrentPageNum());
        // on the first page "上一页" sends nothing
        pre.performClick();
        assertEquals(0, handler.getCurrentPageNum());

        // Checking the switch moves DWLive to FREE_MODE and relabels the switch; two next clicks
        // then take the page from 0 to 2, and one previous click brings it back to 1.
        modeSwitch.setChecked(true);
        assertEquals(DWLive.DocModeType.FREE_MODE, DWLive.getInstance().getDocModeType());
        assertEquals("自由翻页", modeSwitch.getText().toString());
        next.performClick();
        next.performClick();
        assertEquals(2, handler.getCurrentPageNum());
        pre.performClick();
        assertEquals(1, handler.getCurrentPageNum());
        // Unchecking restores the normal-mode label; the page number is not asserted after this.
        modeSwitch.setChecked(false);
        assertEquals("普通模式", modeSwitch.getText().toString());

        // Scale buttons are chosen by index: child 1 maps to FIT_XY and child 2 to CROP_CENTER,
        // each applied as soon as it is checked.
        RadioGroup scales = (RadioGroup) controls.getChildAt(3);
        ((RadioButton) scales.getChildAt(1)).setChecked(true);
        assertEquals(DocView.ScaleType.FIT_XY, DWLive.getInstance().getDocScaleType());
        ((RadioButton) scales.getChildAt(2)).setChecked(true);
        assertEquals(DocView.ScaleType.CROP_CENTER, DWLive.getInstance().getDocScaleType());
    }
}
