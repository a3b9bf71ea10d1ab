/*
 * Wires a StudyNewFragment to the views inside an inflated layout with ButterKnife helpers. The
 * constructor finds each view by its R.id in the given source view, casts it and stores it in a
 * field of the fragment. For thirteen clickable views it also attaches a debouncing listener that
 * forwards the click to the fragment's onViewClicked, and it keeps each of those views in a
 * private field. unbind reverses both steps, clearing the fragment's view fields and detaching
 * every listener, and it may run only once per instance.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;
import com.talrivel.saas.widget.VerticalTextview;
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when its views go away,
 * without knowing the concrete binding class.
 */
public class StudyNewFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound is set in the constructor and nulled by unbind, which treats null
   * here as a second call.
   */
  private StudyNewFragment target;

  /**
   * Each view2131… field keeps one clicked view only so unbind can remove its listener. For views
   * bound by method alone, such as dailyHome or searchHome, this is the only reference kept, since
   * the fragment has no field for them.
   */
  private View view2131299389;

  private View view2131296473;

  private View view2131296823;

  private View view2131296819;

  private View view2131298097;

  private View view2131297366;

  private View view2131297362;

  private View view2131296856;

  private View view2131298381;

  private View view2131299057;

  private View view2131299386;

  private View view2131299392;

  private View view2131298842;

  /**
   * Must run on the main thread because it touches views and sets listeners. source must already
   * contain every listed id, since each lookup here is required and fails rather than leaving a
   * field null.
   */
  @UiThread
  public StudyNewFragment_ViewBinding(final StudyNewFragment target, View source) {
    this.target = target;

    // A scratch variable reused for every clickable view: it holds the lookup result while that
    // result is cast into the fragment's field, stored in its view2131… field and given a
    // listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not of the given class. The quoted description goes into that message, for example
    // "field 'homeBanner'" when no Banner is found.
    target.homeBanner = Utils.findRequiredViewAsType(source, R.id.homeBanner, "field 'homeBanner'", Banner.class);
    target.recType = Utils.findRequiredViewAsType(source, R.id.rec_type, "field 'recType'", RecyclerView.class);
    target.hotLiveTv = Utils.findRequiredViewAsType(source, R.id.hot_live_tv, "field 'hotLiveTv'", TextView.class);
    target.recLive = Utils.findRequiredViewAsType(source, R.id.rec_live, "field 'recLive'", RecyclerView.class);
    target.teacherList = Utils.findRequiredViewAsType(source, R.id.teacher_list, "field 'teacherList'", RecyclerView.class);
    target.classLiveListView = Utils.findRequiredViewAsType(source, R.id.class_live_list_view, "field 'classLiveListView'", RecyclerView.class);
    target.recCourseFree = Utils.findRequiredViewAsType(source, R.id.rec_course_free, "field 'recCourseFree'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.homeRefresh, "field 'homeRefresh'", SwipeRefreshLayout.class);
    target.courseTvSelect = Utils.findRequiredViewAsType(source, R.id.course_tv_select, "field 'courseTvSelect'", TextView.class);
    target.recCourseSelected = Utils.findRequiredViewAsType(source, R.id.rec_course_selected, "field 'recCourseSelected'", RecyclerView.class);
    target.courseTvHot = Utils.findRequiredViewAsType(source, R.id.course_tv_hot, "field 'courseTvHot'", TextView.class);
    target.recCourseHot = Utils.findRequiredViewAsType(source, R.id.rec_course_hot, "field 'recCourseHot'", RecyclerView.class);
    target.recommendListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'recommendListView'", RecyclerView.class);
    // Views that are both a field and a click target are looked up untyped first and then cast, so
    // one lookup serves the field, the stored reference and the listener. The message names both
    // uses, so a failure shows what needed the view.
    view = Utils.findRequiredView(source, R.id.to_live_list_icon, "field 'toLiveListIcon' and method 'onViewClicked'");
    target.toLiveListIcon = Utils.castView(view, R.id.to_live_list_icon, "field 'toLiveListIcon'", LinearLayout.class);
    view2131299389 = view;
    // DebouncingOnClickListener ignores a tap that arrives before its posted reset runs. That flag
    // is shared by all instances, so a quick second tap on any bound view is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener captures the constructor's final target parameter rather than this.target,
        // so it keeps the fragment reachable until unbind removes the listener. The clicked view
        // is passed on so that one handler serves all thirteen views.
        target.onViewClicked(p0);
      }
    });
    target.classLiveLayout = Utils.findRequiredViewAsType(source, R.id.class_live_layout, "field 'classLiveLayout'", LinearLayout.class);
    target.noDataTeacher = Utils.findRequiredViewAsType(source, R.id.nodata_teacher, "field 'noDataTeacher'", LinearLayout.class);
    target.broadcast_tv = Utils.findRequiredViewAsType(source, R.id.broadcast_tv, "field 'broadcast_tv'", VerticalTextview.class);
    view = Utils.findRequiredView(source, R.id.broad_more, "field 'broad_more' and method 'onViewClicked'");
    // Unlike the other "more" entries, broad_more is cast to TextView, so its layout entry must be
    // a TextView or a subclass of it.
    target.broad_more = Utils.castView(view, R.id.broad_more, "field 'broad_more'", TextView.class);
    view2131296473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.messageHomeNum = Utils.findRequiredViewAsType(source, R.id.messageHomeNum, "field 'messageHomeNum'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.course_more, "field 'course_more' and method 'onViewClicked'");
    target.course_more = Utils.castView(view, R.id.course_more, "field 'course_more'", LinearLayout.class);
    view2131296823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_hot_more, "field 'course_hot_more' and method 'onViewClicked'");
    target.course_hot_more = Utils.castView(view, R.id.course_hot_more, "field 'course_hot_more'", LinearLayout.class);
    view2131296819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_free_more, "field 'live_free_more' and method 'onViewClicked'");
    target.live_free_more = Utils.castView(view, R.id.live_free_more, "field 'live_free_more'", LinearLayout.class);
    view2131298097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nodata_liveHot = Utils.findRequiredViewAsType(source, R.id.nodata_liveHot, "field 'nodata_liveHot'", LinearLayout.class);
    target.nodata_courseSelected = Utils.findRequiredViewAsType(source, R.id.nodata_courseSelected, "field 'nodata_courseSelected'", LinearLayout.class);
    target.nodata_courseHot = Utils.findRequiredViewAsType(source, R.id.nodata_courseHot, "field 'nodata_courseHot'", LinearLayout.class);
    target.nodata_free = Utils.findRequiredViewAsType(source, R.id.nodata_free, "field 'nodata_free'", LinearLayout.class);
    target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_live_layout, "field 'freeLayout'", LinearLayout.class);
    target.hotLiveLayout = Utils.findRequiredViewAsType(source, R.id.hot_live_layout, "field 'hotLiveLayout'", LinearLayout.class);
    target.homeHistoryImage = Utils.findRequiredViewAsType(source, R.id.homeHistoryImage, "field 'homeHistoryImage'", ImageView.class);
    target.homeHistoryTitle = Utils.findRequiredViewAsType(source, R.id.homeHistoryTitle, "field 'homeHistoryTitle'", TextView.class);
    target.homeHistorySubtitle = Utils.findRequiredViewAsType(source, R.id.homeHistorySubtitle, "field 'homeHistorySubtitle'", TextView.class);
    target.homeHistory = Utils.findRequiredViewAsType(source, R.id.homeHistory, "field 'homeHistory'", LinearLayout.class);
    target.nodataClassLive = Utils.findRequiredViewAsType(source, R.id.nodata_class_live, "field 'nodataClassLive'", LinearLayout.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommendLayout'", LinearLayout.class);
    // From here on the views are bound by method only: the fragment gets no field for them, yet
    // the layout must still contain each id or binding fails.
    view = Utils.findRequiredView(source, R.id.dailyHome, "method 'onViewClicked'");
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.messageHome, "method 'onViewClicked'");
    view2131298381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchHome, "method 'onViewClicked'");
    view2131299057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHistoryToStudy, "method 'onViewClicked'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.homeHistoryClose, "method 'onViewClicked'");
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_class_live_list_icon, "method 'onViewClicked'");
    view2131299386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_teacher_list_icon, "method 'onViewClicked'");
    view2131299392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_icon, "method 'onViewClicked'");
    view2131298842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyNewFragment target = this.target;
    // The target is copied to a local and the field is nulled before the clearing below, so any
    // later call reports "Bindings already cleared." instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // itself lives on. Fragment code that reads these fields after unbind gets null.
    target.homeBanner = null;
    target.recType = null;
    target.hotLiveTv = null;
    target.recLive = null;
    target.teacherList = null;
    target.classLiveListView = null;
    target.recCourseFree = null;
    target.homeRefresh = null;
    target.courseTvSelect = null;
    target.recCourseSelected = null;
    target.courseTvHot = null;
    target.recCourseHot = null;
    target.recommendListView = null;
    target.toLiveListIcon = null;
    target.classLiveLayout = null;
    target.noDataTeacher = null;
    target.broadcast_tv = null;
    target.broad_more = null;
    target.messageHomeNum = null;
    target.course_more = null;
    target.course_hot_more = null;
    target.live_free_more = null;
    target.nodata_liveHot = null;
    target.nodata_courseSelected = null;
    target.nodata_courseHot = null;
    target.nodata_free = null;
    target.freeLayout = null;
    target.hotLiveLayout = null;
    target.homeHistoryImage = null;
    target.homeHistoryTitle = null;
    target.homeHistorySubtitle = null;
    target.homeHistory = null;
    target.nodataClassLive = null;
    target.recommendLayout = null;

    // Listeners must be removed explicitly because each one holds the fragment through its
    // captured parameter, and the stored views are then dropped so this binding holds nothing.
    // Every one of these fields is set in the constructor, so none is null here.
    view2131299389.setOnClickListener(null);
    view2131299389 = null;
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296823.setOnClickListener(null);
    view2131296823 = null;
    view2131296819.setOnClickListener(null);
    view2131296819 = null;
    view2131298097.setOnClickListener(null);
    view2131298097 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
    view2131298381.setOnClickListener(null);
    view2131298381 = null;
    view2131299057.setOnClickListener(null);
    view2131299057 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131299386.setOnClickListener(null);
    view2131299386 = null;
    view2131299392.setOnClickListener(null);
    view2131299392 = null;
    // The order of removal does not matter. Each clickable view set up in the constructor, with or
    // without a fragment field, appears exactly once in this list.
    view2131298842.setOnClickListener(null);
    view2131298842 = null;
  }
}
