/*
 * Each test logs in a new user created on the StandIn server, opens one account screen, clicks
 * through it with ViewRecorder.click, and reads the outcome back from the Store user or the
 * account data. The server and its Store are shared across the run. The tests therefore depend on
 * a unique user per test and, for binding, on clearing earlier QQ bindings first. Messages that
 * the screens post on the default EventBus are captured in posted; the test class registers after
 * the login in setUp and unregisters in tearDown.
 */
package com.talrivel.saas.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.ViewRecorder;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens the profile page and the settings start: editing the nickname and the
 * password, resetting a forgotten password, choosing subjects, binding QQ and closing the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    private Store.User user;
    /**
     * Holds the last Message posted and stays null until one arrives, so tests await it becoming
     * non-null.
     */
    private Message posted;

    @Subscribe
    public void onMessage(Message message) {
        posted = message;
    }

    @Before
    public void setUp() {
        // server() also points Address.API_URL at the server; loginNewUser then adds a user with a
        // unique mobile number and saves its id and token in preferences.
        StandIn.server();
        user = ViewRecorder.loginNewUser();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets Constant.CHANGE_USERINFO_KEY to key, which selects the form ChangeUserInfoActivity
     * shows, as the nickname title check confirms.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, String key) {
        Intent intent = new Intent(RuntimeEnvironment.application, screen).putExtra(Constant.CHANGE_USERINFO_KEY, key);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theNicknameGoesBackToTheProfile() {
        ChangeUserInfoActivity edit = start(ChangeUserInfoActivity.class, Constant.CHANGE_USERINFO_NICKNAME);
        assertEquals("修改昵称", edit.changeUserTitleTv.getText().toString());
        // The padded input checks trimming: both the posted Message and the server's user must
        // hold the nickname without surrounding spaces.
        edit.changeNickName.setText("  新昵称 ");
        ViewRecorder.click(edit.changeUserInfoBtn);
        StandIn.await(() -> posted != null);
        assertEquals(14, posted.what);
        assertEquals("新昵称", posted.obj);
        assertEquals("新昵称", user.nickname);
    }

    @Test
    public void thePasswordNeedsTheOldOneAndTwoEqualNewOnes() {
        ChangeUserInfoActivity edit = start(ChangeUserInfoActivity.class, Constant.CHANGE_USERINFO_PWD);
        edit.changeOldPwd.setText("secret123");
        edit.changeInputNewpwd.setText("newpass1");
        // Three rounds on one form: mismatched new passwords give a toast at once with no await, a
        // wrong old password's toast has to be awaited, and the right one finishes the screen and
        // changes the stored password.
        edit.changeInputNewpwdAgain.setText("newpass2");
        ViewRecorder.click(edit.changeUserInfoBtn);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());

        edit.changeOldPwd.setText("wrong-old");
        edit.changeInputNewpwdAgain.setText("newpass1");
        ViewRecorder.click(edit.changeUserInfoBtn);
        StandIn.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        edit.changeOldPwd.setText("secret123");
        ViewRecorder.click(edit.changeUserInfoBtn);
        StandIn.await(edit::isFinishing);
        assertEquals("newpass1", user.password);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.register_account_edt)).setText(user.mobile);
        // Requesting a code makes the server record one for this mobile, and the test reads it
        // back from the store to fill in the form.
        ViewRecorder.click(forget.findViewById(R.id.register_getVerfication));
        StandIn.await(() -> StandIn.store().lastCode(user.mobile) != null);
        ((EditText) forget.findViewById(R.id.register_verification_edt)).setText(StandIn.store().lastCode(user.mobile));
        ((EditText) forget.findViewById(R.id.register_pwd_edt)).setText("reset456");
        ViewRecorder.click(forget.findViewById(R.id.register_success_tv));
        StandIn.await(forget::isFinishing);
        assertEquals("reset456", user.password);
    }

    @Test
    public void subjectsAreChosenAndSaved() {
        Intent intent = new Intent(RuntimeEnvironment.application, LearningAddActivity.class)
                .putExtra(Constant.LEARNING_FLAG, Constant.LEARNING_SUB);
        LearningAddActivity add = Robolectric.buildActivity(LearningAddActivity.class, intent).setup().get();
        StandIn.await(() -> {
            RecyclerView list = add.findViewById(R.id.subject_list);
            return list != null && list.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = add.findViewById(R.id.subject_list);
        // Measuring and laying out the list gives it size, so findViewHolderForAdapterPosition can
        // return the row at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        ViewRecorder.click(list.findViewHolderForAdapterPosition(1).itemView);
        // Clicking the row checks its box; after save, exactly one subject is stored under the
        // user's id in the account data.
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_subject_name)).isChecked());
        ViewRecorder.click(add.findViewById(R.id.subject_save));
        StandIn.await(add::isFinishing);
        assertEquals(add.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(1, StandIn.store().data("account").getAsJsonObject("userSubjects").getAsJsonArray(String.valueOf(user.id)).size());
    }

    @Test
    public void qqIsBoundAndUnbound() {
        // Clears QQ bindings left in the shared store by earlier tests, so the first query reports
        // the account as unbound.
        ViewRecorder.unbindQq();
        // Only create runs here, so the label can be cleared before the remaining lifecycle steps
        // run.
        ActivityController<BindingActivity> built = Robolectric.buildActivity(BindingActivity.class).create();
        TextView qq = built.get().findViewById(R.id.binding_qq_state);
        // blank until the first query answers (a late answer would undo the binding)
        qq.setText("");
        BindingActivity binding = built.start().postCreate(null).resume().visible().topActivityResumed(true).get();
        StandIn.await(() -> "未绑定".equals(qq.getText().toString()));
        ViewRecorder.click(binding.findViewById(R.id.binding_qq));
        StandIn.await(() -> "已绑定".equals(qq.getText().toString()));

        // A second click on the bound entry opens a confirmation dialog, and its positive button
        // unbinds.
        ViewRecorder.click(binding.findViewById(R.id.binding_qq));
        Dialog confirm = ShadowDialog.getLatestDialog();
        ViewRecorder.click(((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.await(() -> "未绑定".equals(qq.getText().toString()));
    }

    @Test
    public void closingTheAccountLogsOut() {
        LoginOutActivity close = Robolectric.buildActivity(LoginOutActivity.class).setup().get();
        ViewRecorder.click(close.findViewById(R.id.login_out_btn));
        // With the agreement box unchecked the button shows only a toast; once it is checked, a
        // confirmation dialog appears and its positive button closes the account.
        assertEquals("请先阅读并确认注销须知", ShadowToast.getTextOfLatestToast());

        ((CheckBox) close.findViewById(R.id.login_out_agree)).setChecked(true);
        ViewRecorder.click(close.findViewById(R.id.login_out_btn));
        ViewRecorder.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        StandIn.await(close::isFinishing);
        // Closing the account deletes the user from the store and resets the saved user id to
        // Constant.USERDEFAULTID.
        assertNull(StandIn.store().userById(user.id));
        assertEquals(Constant.USERDEFAULTID, PreferencesUtils.getLong(close, Constant.USERIDKEY));
        assertEquals(27, posted.what);
    }
}
