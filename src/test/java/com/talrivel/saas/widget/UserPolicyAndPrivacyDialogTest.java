/*
 * Each test gets a reset Debounce, a ProtocolActivity host, and a shown UserPolicyAndPrivacyDialog
 * whose answers are appended to a list. One test takes the ClickableSpan objects out of
 * user_read's text, fires the second one, and follows the started intent into a new
 * ProtocolActivity to read its title. The other clicks disagree and agree in turn, idling the
 * looper after each click, and checks labels, visibility and the recorded answers.
 */
package com.talrivel.saas.widget;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.talrivel.saas.Debounce;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.ProtocolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The first-run policy dialog: its privacy link opens the privacy policy; disagreeing asks once
 * more ("我在想想" goes back), and only the second disagree reports false.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPolicyAndPrivacyDialogTest {

    private AppCompatActivity host;
    private UserPolicyAndPrivacyDialog dialog;
    /**
     * Collects each Boolean passed to the agree listener, so its size counts the reports.
     */
    private final List<Boolean> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Debounce.reset();
        host = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        dialog = new UserPolicyAndPrivacyDialog();
        // show only queues the transaction, so the listener set on the next line is in place
        // before the looper is idled and the dialog is created.
        dialog.show(host.getSupportFragmentManager(), "UserPolicyAndPrivacyDialog");
        dialog.setOnAgreeListener(answers::add);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void privacyLinkOpensThePolicy() {
        TextView read = dialog.getView().findViewById(R.id.user_read);
        // user_read holds spanned text, and getSpans over its full length returns its
        // ClickableSpan objects. At least two are needed, or links[1] throws.
        ClickableSpan[] links = ((Spanned) read.getText()).getSpans(0, read.getText().length(), ClickableSpan.class);
        links[1].onClick(read);
        // The host's shadow records the intent instead of starting the activity, so the test
        // inspects that intent.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isPrivacy", false));

        // The recorded intent is handed to a new ProtocolActivity to show that the isPrivacy extra
        // selects the privacy title.
        ProtocolActivity policy = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.protocol_title)).getText().toString());
    }

    @Test
    public void disagreeTwiceReportsFalse() {
        View root = dialog.getView();
        // The first disagree reports nothing. It puts the dialog into its asking-again state, with
        // the agree button relabelled and the reading text hidden.
        root.findViewById(R.id.user_disagree).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("我在想想", ((TextView) root.findViewById(R.id.user_agree)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.user_read).getVisibility());
        assertTrue(answers.isEmpty());

        // In that state the agree button goes back, and its label returns to 同意.
        root.findViewById(R.id.user_agree).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("同意", ((TextView) root.findViewById(R.id.user_agree)).getText().toString());
        root.findViewById(R.id.user_disagree).performClick();
        shadowOf(getMainLooper()).idle();
        // After going back, the next disagree only asks again; this second one reports, leaving
        // exactly one false in answers.
        root.findViewById(R.id.user_disagree).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(Boolean.FALSE, answers.get(0));
    }
}
