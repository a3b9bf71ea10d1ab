/*
 * A Robolectric test of MyTopicActivity for user 1001. It waits for two comments, checks that the
 * older one at position 1 has a leaf count of six and that its nested reply list holds six rows.
 * It then replies through the InputTextDialog found under the tag replyDialog and waits until that
 * comment's leaf count reaches seven.
 */
package com.talrivel.saas.activity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.TopicDetailsEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.InputTextDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My topics: my comments with their replies (at most five shown, then "view all"), and a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicActivityTest {

    @Test
    public void myCommentsAndAReply() {
        StandIn.server();
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
        MyTopicActivity activity = Robolectric.buildActivity(MyTopicActivity.class).setup().get();
        StandIn.await(() -> activity.findViewById(R.id.simple_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.simple_list_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().size() == 2);

        // the older comment has six replies: five rows and the "view all" row
        TopicDetailsEntity.EntityBean.ListBean older = (TopicDetailsEntity.EntityBean.ListBean) adapter.getItem(1);
        assertEquals(6, older.getLeafCount());
        list.measure(0, 0);
        // The tall layout makes both comment rows lay out, so getChildAt(1) exists and holds the
        // older comment.
        list.layout(0, 0, 1080, 4000);
        RecyclerView replies = list.getChildAt(1).findViewById(R.id.item_topic_comment_list_view);
        assertEquals(6, replies.getAdapter().getItemCount());

        // reply to it
        list.getChildAt(1).findViewById(R.id.reply_comment).performClick();
        // Idling lets the dialog fragment be added before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        InputTextDialog dialog = (InputTextDialog) activity.getSupportFragmentManager().findFragmentByTag("replyDialog");
        ((EditText) dialog.getView().findViewById(R.id.input_text_edit)).setText("谢谢大家");
        dialog.getView().findViewById(R.id.input_text_send).performClick();
        // adapter.getItem(1) is read again on each poll, so an item replaced by the refresh is
        // still seen.
        StandIn.await(() -> ((TopicDetailsEntity.EntityBean.ListBean) adapter.getItem(1)).getLeafCount() == 7);
    }
}
