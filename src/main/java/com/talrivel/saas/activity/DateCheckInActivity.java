/*
 * Shows the daily check-in screen: today's date and sentence, the continuous and total day counts,
 * a check-in button and a calendar of the current month. Both the first load and a successful
 * check-in return a CheckInEntity that show renders, so the screen always reflects the server's
 * latest state. The button's selected flag records whether today is already signed; showDataError
 * reads it to decide whether to re-enable the button after a failure. The calendar is rebuilt from
 * scratch each time into a GridLayout, one TextView per cell.
 */
package com.talrivel.saas.activity;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.talrivel.saas.R;
import com.talrivel.saas.base.BaseActivity;
import com.talrivel.saas.contract.DateCheckInContract;
import com.talrivel.saas.entity.CheckInEntity;
import com.talrivel.saas.presenter.DateCheckInPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 每日签到：今天的日签、连续和累计签到天数、签到按钮（今天签过后不能再签）和本月的签到日历。
 */
public class DateCheckInActivity extends BaseActivity<DateCheckInPresenter, CheckInEntity> implements DateCheckInContract.View {

    /**
     * Begins on Sunday to match the blank-cell count in showMonth, which measures from
     * Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private TextView dateText;
    private TextView sentenceText;
    private TextView daysText;
    private TextView checkInButton;
    private TextView monthText;
    private GridLayout calendar;

    @Override
    public DateCheckInPresenter getPresenter() {
        return new DateCheckInPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_date_check_in;
    }

    @Override
    protected View injectTarget() {
        return findViewById(R.id.check_in_content);
    }

    @Override
    protected void initView() {
        mPresenter.attachView(this, this);
        ((TextView) findViewById(R.id.title_text)).setText("每日签到");
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        dateText = findViewById(R.id.check_in_date);
        sentenceText = findViewById(R.id.check_in_sentence);
        daysText = findViewById(R.id.check_in_days);
        checkInButton = findViewById(R.id.check_in_button);
        monthText = findViewById(R.id.check_in_month);
        calendar = findViewById(R.id.check_in_calendar);
        // Disabled at once so a second tap cannot send another check-in while the first is in
        // flight.
        checkInButton.setOnClickListener(v -> {
            checkInButton.setEnabled(false);
            mPresenter.checkIn();
        });
    }

    @Override
    protected void initData() {
        showLoadingView();
        mPresenter.getCheckInInfo();
    }

    @Override
    public void showDataSuccess(CheckInEntity entity) {
        show(entity.getEntity());
    }

    @Override
    public void showCheckInSuccess(CheckInEntity entity) {
        showShortToast("签到成功");
        show(entity.getEntity());
    }

    @Override
    public void showDataError(String message) {
        showShortToast(message);
        // 签到失败时可以再点
        if (checkInButton != null && !checkInButton.isSelected()) {
            checkInButton.setEnabled(true);
        }
    }

    private void show(CheckInEntity.EntityBean info) {
        dateText.setText(info.getToday());
        sentenceText.setText(info.getSentence());
        daysText.setText("已连续签到 " + info.getContinuityDays() + " 天 · 累计 " + info.getTotalDays() + " 天");
        // Stores the signed flag on the button itself; showDataError uses it to leave a signed
        // button disabled.
        checkInButton.setSelected(info.isSigned());
        checkInButton.setEnabled(!info.isSigned());
        checkInButton.setText(info.isSigned() ? "今日已签到" : "签到");
        checkInButton.setBackgroundColor(info.isSigned() ? Color.parseColor("#CCCCCC") : Color.parseColor("#FF8A00"));
        // A null list of signed days is treated as none, so the month still draws without
        // highlights.
        showMonth(info.getToday(), info.getMonthDays() == null ? new ArrayList<>() : info.getMonthDays());
    }

    /**
     * 本月日历：签过到的日子标成主色
     */
    private void showMonth(String today, List<Integer> signedDays) {
        Calendar c = Calendar.getInstance();
        try {
            // The server date is expected as yyyy-MM-dd; if parsing fails the calendar keeps the
            // device's current date.
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(today));
        } catch (ParseException ignored) {
            // 服务端日期格式不对时用手机的日期
        }
        monthText.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
        calendar.removeAllViews();
        // Each cell is one seventh of the screen width, so seven cells fill a row.
        int cell = getResources().getDisplayMetrics().widthPixels / 7;
        for (String w : WEEK) {
            calendar.addView(cellView(w, cell, Color.parseColor("#999999"), Color.TRANSPARENT));
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        // Number of empty cells before day 1, e.g. a month starting on Wednesday gives DAY_OF_WEEK
        // 4 minus SUNDAY 1, so 3 blanks.
        int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            calendar.addView(cellView("", cell, Color.TRANSPARENT, Color.TRANSPARENT));
        }
        // Uses the real length of the month, e.g. 29 for February in a leap year.
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            // signedDays holds day-of-month numbers, so day 5 is highlighted only if 5 is in the
            // list.
            boolean signed = signedDays.contains(d);
            calendar.addView(cellView(String.valueOf(d), cell, signed ? Color.WHITE : Color.parseColor("#333333"),
                    signed ? getResources().getColor(R.color.main_color) : Color.TRANSPARENT));
        }
    }

    private TextView cellView(String text, int size, int textColor, int background) {
        TextView t = new TextView(this);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = size;
        // Row height is a fixed 36dp, converted to pixels for this screen's density.
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        t.setLayoutParams(params);
        t.setGravity(Gravity.CENTER);
        t.setText(text);
        t.setTextColor(textColor);
        t.setBackgroundColor(background);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return t;
    }

    @Override
    protected void reloadActivity() {
        showLoadingView();
        mPresenter.getCheckInInfo();
    }
}
