// Stands in for WeekCalendar (noman.weekcalendar.WeekCalendar).
package noman.weekcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;

import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

/**
 * One week (Sunday to Saturday) as a row of day names over a row of dates. Tapping a date selects
 * it and reports it; swiping left shows the next week, swiping right the previous one, and
 * reports the new week's first day. Today's date is in the theme's colorPrimary, the selected
 * date is white on a colorPrimary circle.
 */
public class WeekCalendar extends LinearLayout {

    private static final String[] DAY_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView[] dayViews = new TextView[7];
    private final GestureDetector gestureDetector;
    private final int accentColor;
    private DateTime firstDayOfWeek;
    private DateTime selectedDate;
    private OnDateClickListener onDateClickListener;
    private OnWeekChangeListener onWeekChangeListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only the theme's colorPrimary is read here, and attrs is only handed on to LinearLayout,
        // unlike the WeekCalendar library, whose own layout attributes (such as daysTextColor,
        // selectedBgColor or dayNameLength) set its colors, text sizes and day names; in this stub
        // the day names, gray tones, text sizes and row heights are fixed in code.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimary});
        accentColor = a.getColor(0, Color.parseColor("#2F7CF6"));
        a.recycle();

        LinearLayout names = new LinearLayout(context);
        names.setOrientation(HORIZONTAL);
        for (String name : DAY_NAMES) {
            TextView view = new TextView(context);
            view.setText(name);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.parseColor("#999999"));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            names.addView(view, new LayoutParams(0, dp(24), 1f));
        }
        addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout days = new LinearLayout(context);
        days.setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int index = i;
            view.setOnClickListener(v -> onDayClicked(index));
            LayoutParams params = new LayoutParams(0, dp(32), 1f);
            params.bottomMargin = dp(4);
            days.addView(view, params);
            dayViews[i] = view;
        }
        addView(days, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(e2.getX() - e1.getX()) < dp(30)) {
                    return false;
                }
                changeWeek(velocityX < 0);
                return true;
            }
        });

        DateTime today = new DateTime().withTimeAtStartOfDay();
        selectedDate = today;
        firstDayOfWeek = today.minusDays(today.getDayOfWeek() % 7);
        showWeek();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnDateClickListener(OnDateClickListener onDateClickListener) {
        this.onDateClickListener = onDateClickListener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener onWeekChangeListener) {
        this.onWeekChangeListener = onWeekChangeListener;
    }

    private void onDayClicked(int index) {
        selectedDate = firstDayOfWeek.plusDays(index);
        showWeek();
        if (onDateClickListener != null) {
            onDateClickListener.onDateClick(selectedDate);
        }
    }

    private void changeWeek(boolean forward) {
        firstDayOfWeek = firstDayOfWeek.plusWeeks(forward ? 1 : -1);
        showWeek();
        if (onWeekChangeListener != null) {
            onWeekChangeListener.onWeekChange(firstDayOfWeek, forward);
        }
    }

    private void showWeek() {
        DateTime today = new DateTime().withTimeAtStartOfDay();
        for (int i = 0; i < 7; i++) {
            DateTime day = firstDayOfWeek.plusDays(i);
            TextView view = dayViews[i];
            view.setText(String.valueOf(day.getDayOfMonth()));
            if (day.isEqual(selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(accentColor);
                view.setBackground(circle);
                view.setTextColor(Color.WHITE);
            } else {
                view.setBackground(null);
                view.setTextColor(day.isEqual(today) ? accentColor : Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return gestureDetector.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
