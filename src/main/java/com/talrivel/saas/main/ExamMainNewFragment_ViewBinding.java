/*
 * Connects an ExamMainNewFragment to the views of its inflated layout. The constructor looks up
 * each view by id under the given root, stores it in a field of the fragment, and attaches click
 * listeners. Every listener forwards to the fragment's single onViewClicked method, so that method
 * must tell views apart by id. Eleven clickable views are also kept here in the viewSource fields,
 * because unbind needs them to detach the listeners after the fragment's own fields are cleared.
 * The constructor must run on the UI thread after the layout exists, and unbind works once; a
 * second call throws.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrivel.saas.R;
import com.talrivel.saas.widget.ObservableScrollView;

public class ExamMainNewFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ExamMainNewFragment target;

  /**
   * Holds the to_subject_major view. viewSource1 to viewSource10 follow in the order listeners are
   * attached below, so unbind can reset each listener without looking views up again.
   */
  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  /**
   * Takes the root view to search instead of reading the fragment's own view, so the caller
   * decides when the layout exists. Each required lookup throws IllegalStateException naming the
   * field and method if the id is absent, and castView throws if the view has another type.
   */
  @UiThread
  public ExamMainNewFragment_ViewBinding(final ExamMainNewFragment target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, with a description naming
    // both, then cast for the field.
    view = Utils.findRequiredView(source, R.id.to_subject_major, "field 'toSubjectMajor' and method 'onViewClicked'");
    target.toSubjectMajor = Utils.castView(view, R.id.to_subject_major, "field 'toSubjectMajor'", TextView.class);
    viewSource = view;
    // The debouncing listener ignores further clicks until the main thread has processed the one
    // just handled, so a quick double tap is dispatched once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields need no listener and no viewSource slot.
    target.examRightPercent = Utils.findRequiredViewAsType(source, R.id.exam_right_percent, "field 'examRightPercent'", TextView.class);
    target.examTotalNum = Utils.findRequiredViewAsType(source, R.id.exam_totalNum, "field 'examTotalNum'", TextView.class);
    target.examScore = Utils.findRequiredViewAsType(source, R.id.exam_score, "field 'examScore'", TextView.class);
    target.examChartEmpty = Utils.findRequiredViewAsType(source, R.id.exam_chart_empty, "field 'examChartEmpty'", TextView.class);
    target.examPaperNum = Utils.findRequiredViewAsType(source, R.id.exam_paperNum, "field 'examPaperNum'", TextView.class);
    target.chartDayTv = Utils.findRequiredViewAsType(source, R.id.chart_day_tv, "field 'chartDayTv'", TextView.class);
    target.chartWeekTv = Utils.findRequiredViewAsType(source, R.id.chart_week_tv, "field 'chartWeekTv'", TextView.class);
    target.chartMonthTv = Utils.findRequiredViewAsType(source, R.id.chart_month_tv, "field 'chartMonthTv'", TextView.class);
    // These three are bound as plain View, so any view type at these ids is accepted.
    target.chartDayView = Utils.findRequiredView(source, R.id.chart_day_view, "field 'chartDayView'");
    target.chartWeekView = Utils.findRequiredView(source, R.id.chart_week_view, "field 'chartWeekView'");
    target.chartMonthView = Utils.findRequiredView(source, R.id.chart_month_view, "field 'chartMonthView'");
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_time, "field 'exam_time' and method 'onViewClicked'");
    target.exam_time = Utils.castView(view, R.id.exam_time, "field 'exam_time'", LinearLayout.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.test_sites, "field 'test_sites' and method 'onViewClicked'");
    target.test_sites = Utils.castView(view, R.id.test_sites, "field 'test_sites'", LinearLayout.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wrong_test, "field 'wrong_test' and method 'onViewClicked'");
    target.wrong_test = Utils.castView(view, R.id.wrong_test, "field 'wrong_test'", LinearLayout.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_group, "field 'free_group' and method 'onViewClicked'");
    target.free_group = Utils.castView(view, R.id.free_group, "field 'free_group'", LinearLayout.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.real_test, "field 'real_test' and method 'onViewClicked'");
    target.real_test = Utils.castView(view, R.id.real_test, "field 'real_test'", LinearLayout.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.examTitleLayout = Utils.findRequiredViewAsType(source, R.id.exam_title_layout, "field 'examTitleLayout'", LinearLayout.class);
    target.examScrollView = Utils.findRequiredViewAsType(source, R.id.exam_scroll_view, "field 'examScrollView'", ObservableScrollView.class);
    target.examChart = Utils.findRequiredViewAsType(source, R.id.exam_chart, "field 'examChart'", LineChart.class);
    // From here on, the views are click targets with no field in the fragment, so the reference
    // kept in viewSource6 and the ones after it is this binding's only handle on them.
    view = Utils.findRequiredView(source, R.id.open_collection, "method 'onViewClicked'");
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_error, "method 'onViewClicked'");
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // chart_month, chart_week and chart_day are ids distinct from the chart_*_tv and chart_*_view
    // fields bound above, so onViewClicked sees these ids, not those of the bound fields.
    view = Utils.findRequiredView(source, R.id.chart_month, "method 'onViewClicked'");
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_week, "method 'onViewClicked'");
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chart_day, "method 'onViewClicked'");
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads target into a local and nulls the field before clearing, so a second call fails at the
   * null check instead of clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExamMainNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old layout, so those views
    // can be released while the fragment object lives on.
    target.toSubjectMajor = null;
    target.examRightPercent = null;
    target.examTotalNum = null;
    target.examScore = null;
    target.examChartEmpty = null;
    target.examPaperNum = null;
    target.chartDayTv = null;
    target.chartWeekTv = null;
    target.chartMonthTv = null;
    target.chartDayView = null;
    target.chartWeekView = null;
    target.chartMonthView = null;
    target.num = null;
    target.exam_time = null;
    target.test_sites = null;
    target.wrong_test = null;
    target.free_group = null;
    target.real_test = null;
    target.examTitleLayout = null;
    target.examScrollView = null;
    target.examChart = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener. Nulling each viewSource field means this binding keeps no views either.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
  }
}
