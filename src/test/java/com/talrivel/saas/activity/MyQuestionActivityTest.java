/*
 * Robolectric tests of MyQuestionActivity and QuestionDetailActivity for user 1001 from the
 * StandIn store. The list test waits for two questions, checks that id 602 comes first, and checks
 * that position 1 starts the detail screen with "601" as a string extra. The detail test toggles
 * the like twice, waiting for each label change. It then sends comments through the
 * InputTextDialog that the comment button shows under the tag commentDialog: blank text is
 * refused, and real text raises the count from 0 to 1.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;
import com.talrivel.saas.app.DemoApplication;
import com.talrivel.saas.entity.QuestionListEntity;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.PreferencesUtils;
import com.talrivel.saas.widget.InputTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My questions as the personal page opens them: the list, a question's answers, like and take
 * the like back, and a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class MyQuestionActivityTest {

    @Before
    public void setUp() {
        StandIn.server();
        DemoApplication.userLoginToken = StandIn.store().login(StandIn.store().userById(1001));
        PreferencesUtils.putLong(RuntimeEnvironment.application, Constant.USERIDKEY, 1001);
    }

    @Test
    public void myQuestionsOpenTheirDetail() {
        MyQuestionActivity activity = Robolectric.buildActivity(MyQuestionActivity.class).setup().get();
        // There are two waits: first for the list view to exist, then for the adapter to get its
        // data from the reply.
        StandIn.await(() -> activity.findViewById(R.id.my_question_list) != null);
        RecyclerView list = activity.findViewById(R.id.my_question_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().size() == 2);
        // newest first
        assertEquals(602, ((QuestionListEntity.EntityBean.ListBean) adapter.getItem(0)).getId());

        // The adapter's click listener is called directly, so no layout or view holder is needed;
        // position 1 is the older question.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The question id is carried as a String extra, not an int.
        assertEquals("601", next.getStringExtra(QuestionDetailActivity.QUESTION_ID));
    }

    @Test
    public void likeTwiceAndComment() {
        Intent intent = new Intent(RuntimeEnvironment.application, QuestionDetailActivity.class)
                .putExtra(QuestionDetailActivity.QUESTION_ID, "602");
        QuestionDetailActivity activity = Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
        TextView like = activity.findViewById(R.id.question_detail_islike);
        TextView commentNum = activity.findViewById(R.id.question_detail_commentNum);
        // A count of "0" shows the detail has loaded before the like is pressed; the like label
        // starts at 点赞.
        StandIn.await(() -> "0".equals(commentNum.getText().toString()));
        assertEquals("点赞", like.getText().toString());

        activity.onViewClicked(activity.findViewById(R.id.question_detail_like));
        StandIn.await(() -> "已赞".equals(like.getText().toString()));
        // The second press comes only after the first reply has changed the label, and it turns
        // the label back.
        activity.onViewClicked(activity.findViewById(R.id.question_detail_like));
        StandIn.await(() -> "点赞".equals(like.getText().toString()));

        // an empty comment is not sent
        InputTextDialog dialog = openCommentDialog(activity);
        ((EditText) dialog.getView().findViewById(R.id.input_text_edit)).setText("   ");
        dialog.getView().findViewById(R.id.input_text_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.getView().findViewById(R.id.input_text_edit)).setText("我也想知道");
        dialog.getView().findViewById(R.id.input_text_send).performClick();
        StandIn.await(() -> "1".equals(commentNum.getText().toString()));
    }

    /**
     * Clicks the comment button and idles so the dialog fragment is added, then looks it up by
     * tag; the result is null if no dialog was shown.
     */
    private InputTextDialog openCommentDialog(QuestionDetailActivity activity) {
        activity.onViewClicked(activity.findViewById(R.id.question_detail_comment));
        shadowOf(Looper.getMainLooper()).idle();
        return (InputTextDialog) activity.getSupportFragmentManager().findFragmentByTag("commentDialog");
    }
}
