/*
 * Loads the news list from StandIn's server, taps the first row through the adapter's click
 * listener, and opens InformationDetailsActivity twice with the same intent. The read counts
 * parsed from the two screens' info lines are then compared, which checks that each opening counts
 * exactly one more read.
 */
package com.talrivel.saas.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrivel.saas.R;
import com.talrivel.saas.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News: the list (newest first) and an article, whose read count goes up with every read.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationListActivityTest {

    @Test
    public void newsListAndArticle() {
        StandIn.server();
        InformationListActivity activity = Robolectric.buildActivity(InformationListActivity.class).setup().get();
        // The list view is awaited before use so the cast below never runs on a null view.
        StandIn.await(() -> activity.findViewById(R.id.simple_list_view) != null);
        RecyclerView list = activity.findViewById(R.id.simple_list_view);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().size() == 4);

        // The listener is invoked directly instead of clicking a view holder, so no layout pass is
        // needed.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Row 0 is the newest article, id 401.
        assertEquals(401, next.getIntExtra("articleId", 0));

        InformationDetailsActivity detail = Robolectric.buildActivity(InformationDetailsActivity.class, next).setup().get();
        assertEquals("平台新学期课程上线", shown(detail, R.id.information_details_title));
        String first = shown(detail, R.id.information_details_info);

        InformationDetailsActivity again = Robolectric.buildActivity(InformationDetailsActivity.class, next).setup().get();
        String second = shown(again, R.id.information_details_info);
        // The message shows both info lines when the counts are not one apart.
        assertTrue(first + " / " + second, readCount(second) == readCount(first) + 1);
    }

    /** The text of a view of the article, once the article is on the screen. */
    private static String shown(InformationDetailsActivity activity, int id) {
        StandIn.await(() -> activity.findViewById(id) != null && ((TextView) activity.findViewById(id)).getText().length() > 0);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the text between the last "· " and the 次阅读 suffix; for an info line ending in "·
     * 12次阅读" this gives 12. It throws if either marker is missing or the text is not a number.
     */
    private static int readCount(String info) {
        String n = info.substring(info.lastIndexOf("· ") + 2, info.indexOf("次阅读"));
        return Integer.parseInt(n);
    }
}
