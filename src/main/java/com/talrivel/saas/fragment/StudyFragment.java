/*
 * Hosts a ViewPager backed by a list holding one DownloadShopFragment, under a toolbar pushed
 * below a transparent status bar, with a week calendar row whose visibility follows the selected
 * page. getInstance hands out one shared instance until onDestroy clears it. initView reads the
 * "download" and "live" arguments, wires the calendar and pager, and picks a starting page.
 * initData registers with EventBus; sticky events can then switch the pager to page 1, and
 * unRegisterSomething drops every sticky event and unregisters. Top-bar clicks go to login when no
 * user id is stored, otherwise they finish the host activity or open system messages.
 */
package com.talrivel.saas.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.talrivel.saas.R;
import com.talrivel.saas.activity.LoginActivity;
import com.talrivel.saas.activity.SystemMessageActivity;
import com.talrivel.saas.adapter.StudyTabFragmentAdapter;
import com.talrivel.saas.base.BaseFragment;
import com.talrivel.saas.entity.ToDownloadedEvent;
import com.talrivel.saas.util.Constant;
import com.talrivel.saas.util.NoDoubleClickUtils;
import com.talrivel.saas.util.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import noman.weekcalendar.WeekCalendar;
import noman.weekcalendar.listener.OnDateClickListener;
import noman.weekcalendar.listener.OnWeekChangeListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * 我的课程页面
 */

public class StudyFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Single shared instance until it is destroyed, held statically, so every caller of
     * getInstance gets the same fragment object.
     */
    private static StudyFragment instance = null;
    private SimpleDateFormat dateFormater;
    private LinearLayout.LayoutParams params;
    private StudyTabFragmentAdapter studyTabFragmentAdapter;
    private List<Fragment> fmList;
    private List<String> titleNameList;
    private boolean isDownload;
    private boolean isLive;
    boolean isAnimating = false;
    private int weekCalendarHeight = 0;//WeekCalendar的高度
    /**
     * Height in pixels by which the show and hide animations slide the week row; hideWeekCalendar
     * saves it to preferences the first time, and showWeekCalender raises it to that saved value
     * when it is smaller but non-zero.
     */
    private int weekRlMeasuredHeightheight;
    private boolean isFirstAni;

    @BindView(R.id.weekCalendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.week_rl)
    LinearLayout weekRl;
    @BindView(R.id.public_title_checkIn)
    LinearLayout public_title_checkIn;
    @BindView(R.id.study_viewpager)
    ViewPager studyViewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static StudyFragment getInstance() {
        // The null check and the creation happen together under the class lock, so concurrent
        // first calls create only one fragment.
        synchronized (StudyFragment.class) {
            if (null == instance) {
                instance = new StudyFragment();
            }
        }
        return instance;
    }

    /**
     * A destroyed fragment is no longer handed out, nor kept here with its views and host.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static slot only while it still points to this fragment, so destroying an
        // older fragment does not drop a newer one created after it.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initView() {
        // Pushes the toolbar down by the status bar height, because showStatusBar lets the layout
        // draw behind a transparent status bar; the cast requires the toolbar's parent to be a
        // LinearLayout, otherwise it throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        toolbar.setLayoutParams(layoutParams);


        dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        // getArguments must be non-null here or this throws a NullPointerException; a missing key
        // reads as false.
        isDownload = getArguments().getBoolean("download", false);
        isLive = getArguments().getBoolean("live", false);
        // The pager is built and its start page set before the listener is added, so that first
        // selection never reaches onPageSelected, which is why initTablayout shows the week row
        // itself for the live case.
        initWeekCalender();
        initTablayout();
        studyViewpager.addOnPageChangeListener(this);
    }

    /**
     * 加载数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded so that a repeated initData does not register twice, which EventBus does not
            // allow.
            EventBus.getDefault().register(this);
        }
        showStatusBar();
    }

    private void showStatusBar() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getActivity().getWindow().getDecorView();
            // Lets content extend under the status bar while keeping insets stable; the toolbar
            // margin set in initView makes room for it.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void showFragment() {
        // Reapplied whenever the fragment is shown, because the flags live on the activity window
        // rather than on this fragment.
        showStatusBar();
    }

    /**
     * 初始化TabLayout
     */
    private void initTablayout() {
        // The list is rebuilt on every call, but the adapter below is created only once and keeps
        // the list it was first given.
        fmList = new ArrayList<>();
        fmList.add(new DownloadShopFragment());
        if (studyTabFragmentAdapter == null) {
            studyTabFragmentAdapter = new StudyTabFragmentAdapter(getChildFragmentManager(), fmList, titleNameList);
        }
        // The limit equals the page count, so every page stays alive offscreen.
        studyViewpager.setOffscreenPageLimit(fmList.size());
        studyViewpager.setAdapter(studyTabFragmentAdapter);
        if (isDownload) {
            studyViewpager.setCurrentItem(1);
        }
        // isLive is checked after isDownload, so when both arguments are true the live page is
        // selected and the week row is shown.
        if (isLive) {
            weekRl.setVisibility(View.VISIBLE);
            studyViewpager.setCurrentItem(2);
        }
    }

    /**
     * 直播详情初始化星期
     */
    private void initWeekCalender() {
        weekCalendar.setOnDateClickListener(new OnDateClickListener() {
            @Override
            public void onDateClick(DateTime dateTime) {
                Intent intent = new Intent();
                // Month is Joda's 1-based month of year, so a tap on a December date sends 12.
                intent.putExtra("Year", dateTime.getYear());
                intent.putExtra("Month", dateTime.getMonthOfYear());
                intent.putExtra("Day", dateTime.getDayOfMonth());
                startActivity(intent);
            }
        });


        weekCalendar.setOnWeekChangeListener(new OnWeekChangeListener() {
            @Override
            public void onWeekChange(DateTime firstDayOfTheWeek, boolean forward) {
                // Week swipes are only logged with their direction.
                Log.i("zqweek", " Forward: " + forward);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void applyResult() {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page 2 shows the week row; pages 0 and 1 hide it, and any other position leaves it
        // as it is.
        switch (position) {
            case 0:
                weekRl.setVisibility(View.GONE);
                break;
            case 1:
                weekRl.setVisibility(View.GONE);
                break;
            case 2:
                weekRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideWeekCalendar() {
        // Slides the row up by the stored height while fading it out, shrinks its layout height
        // from the measured height to 0 over 300 ms, then sets it GONE when the animation stops.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Log.i("lalala", layoutParams.height + "+++++" + weekRlMeasuredHeightheight + "------隐藏");
        // Saves the height only while the stored value is 0, so the first recorded height is kept
        // from then on.
        if (PreferencesUtils.getInt(getActivity(), Constant.WEEK_HEIGHT, 0) == 0) {
            PreferencesUtils.putInt(getActivity(), Constant.WEEK_HEIGHT, weekRlMeasuredHeightheight);
        }
        ViewAnimator.animate(weekRl)
                .translationY(0, -weekRlMeasuredHeightheight)
                .alpha(1, 0)
                .interpolator(new DecelerateInterpolator()).duration(300)
                .custom(new AnimationListener.Update() {
                            @Override
                            public void update(View view, float value) {
                                // Each frame writes the interpolated height into the shared params
                                // and reapplies them, so the row's layout shrinks, not just its
                                // drawing.
                                layoutParams.height = (int) value;
                                view.setLayoutParams(layoutParams);
                            }
                        }
                        , weekRl.getMeasuredHeight()//起始高度
                        , 0//结束高度
                ).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                weekRl.setVisibility(View.GONE);
            }
        }
        )
                .start();
    }

    private void showWeekCalender() {
        // Reverses the hide: the row becomes visible on start, then slides down from minus the
        // height to 0 and fades in over 300 ms.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Log.i("lalala", layoutParams.height + "+++" + weekRlMeasuredHeightheight + "------");
        int weekheight = PreferencesUtils.getInt(getActivity(), Constant.WEEK_HEIGHT, 0);
        // With measured 120 and saved 180 the height becomes 180; measured 200 against saved 180
        // stays 200; measured 0 stays 0, so nothing moves.
        if (weekRlMeasuredHeightheight < weekheight && weekRlMeasuredHeightheight != 0) {
            weekRlMeasuredHeightheight = weekheight;
        }
        ViewAnimator.animate(weekRl)
                .translationY(-weekRlMeasuredHeightheight, 0)
                .alpha(0, 1)
                .interpolator(new DecelerateInterpolator())
                .duration(300)
                .custom(new AnimationListener.Update() {
                            @Override
                            public void update(View view, float value) {
                                layoutParams.height = (int) value;

                            }
                        }
                        , 0//起始高度
                        , weekRlMeasuredHeightheight//结束高度
                ).onStart(new AnimationListener.Start() {
            @Override

            public void onStart() {
                weekRl.setVisibility(View.VISIBLE);
            }
        })
                .start();
    }

    /**
     * 接收从调用页传递过来的页数以展示
     *
     * @param msg 消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShowPageEvent(Message msg) {
        if (msg.what == 111) { //下载完跳转到下载完成页面
            // Being sticky, a message posted before initData registers still arrives then; the
            // page switch waits 300 ms and skips the scroll animation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    studyViewpager.setCurrentItem(1, false);
                }
            }, 300);
        }
    }

    @OnClick({R.id.public_title_checkIn, R.id.public_title_right})
    public void onViewClicked(View view) {
        localUserId = PreferencesUtils.getLong(getActivity(), Constant.USERIDKEY);
        Log.i("zq", "顶部点击事件: " + localUserId);
        // Any click from a user whose stored id equals the default id goes to login, before the
        // fast-click check runs.
        if (localUserId == Constant.USERDEFAULTID) {
            startActivity(LoginActivity.class, bundleHere);
        } else {
            // Clicks in quick succession are dropped, but only for logged-in users.
            if (NoDoubleClickUtils.isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.public_title_checkIn: //签到
                    // Check-in closes the host activity instead of opening a screen.
                    getActivity().finish();
                    break;
                case R.id.public_title_right: //消息
                    startActivity(SystemMessageActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void unRegisterSomething() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Clears sticky events for every subscriber on the default bus, not just this one, so
            // the page-switch events above are not delivered again later.
            EventBus.getDefault().removeAllStickyEvents();
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void doRetry() {

    }

    @Override
    protected int injectTarget() {
        return 0;
    }

    @Override
    public void setAdapter() {

    }

    @Override
    public void showDataError(String errorCode) {

    }

    @Override
    public void showDataSuccess(Object result) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownloadedEvent(ToDownloadedEvent event) {
        studyViewpager.setCurrentItem(1);
    }
}
