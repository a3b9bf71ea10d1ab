/*
 * Builds the dialog's arguments the way a caller would: Gson parses a JSON array into
 * CourseInfoActivityBean objects, and the list goes into a Bundle under "activityData". The
 * DialogFragment is then shown on the activity's fragment manager. After the looper runs, the
 * RecyclerView is measured and laid out by hand so its rows exist, and the row count and second
 * row's text are checked.
 */
package com.talrivel.saas.widget;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrivel.saas.R;
import com.talrivel.saas.entity.CourseDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course activities sheet as the course introduction opens it ("activityData"): one bulleted row per activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseActivityDialogTest {

    @Test
    public void listsTheActivityNames() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // The anonymous TypeToken subclass keeps the generic list type at run time, so Gson builds
        // bean objects rather than maps. An ArrayList is used because putSerializable needs a
        // Serializable.
        ArrayList<CourseDetailEntity.DetailEntity.CourseInfoActivityBean> activities = new Gson().fromJson("[{\"activityName\":\"满100减20\"},{\"activityName\":\"买一送一\"}]",
                new TypeToken<ArrayList<CourseDetailEntity.DetailEntity.CourseInfoActivityBean>>() { }.getType());
        args.putSerializable("activityData", activities);
        CourseActivityDialog dialog = new CourseActivityDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "CourseActivityDialog");
        // show only queues a fragment transaction; idling the looper lets the dialog be created
        // before getDialog is called.
        shadowOf(getMainLooper()).idle();

        RecyclerView list = dialog.getDialog().findViewById(R.id.courseActivityDialogListView);
        // Without a layout pass, findViewHolderForAdapterPosition returns null. A pass 1080 wide
        // and up to 1920 high binds both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // The expected text is the activity name with " · " in front, so the row adds the bullet
        // itself.
        assertEquals(" · 买一送一", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_course_activity_name)).getText().toString());
    }
}
