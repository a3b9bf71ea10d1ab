/*
 * Connects LiveInteractiveFragment to its layout and routes clicks to its onViewClicked. The
 * constructor looks up each view in source, casts it into the fragment's @BindView fields, and
 * gives each of the eleven clickable views a listener that forwards the clicked view; those views
 * are also kept in fields of this class. unbind reverses this: it nulls the fragment's view
 * fields, removes each listener and drops the stored views, and a second call throws because
 * target is already null.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class LiveInteractiveFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private LiveInteractiveFragment target;

  /**
   * Each stored view is kept only so unbind can remove its click listener.
   */
  private View view2131296783;

  private View view2131296796;

  private View view2131296782;

  private View view2131296777;

  private View view2131298789;

  private View view2131298786;

  private View view2131298108;

  private View view2131298112;

  private View view2131298096;

  private View view2131296798;

  private View view2131298796;

  @UiThread
  public LiveInteractiveFragment_ViewBinding(final LiveInteractiveFragment target, View source) {
    this.target = target;

    View view;
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.live_class_list_view, "field 'liveClassListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_line, "field 'bottomLine'", RadioGroup.class);
    // A view that is both a field and a click target is found once, cast for the field and then
    // given a listener, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'feedback'", RadioButton.class);
    view2131296783 = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly and then calls
    // doClick, which passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.course_detail_directory_question_rbt, "field 'question'", RadioButton.class);
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "field 'consult' and method 'onViewClicked'");
    target.consult = Utils.castView(view, R.id.course_detail_directory_advisory, "field 'consult'", RadioButton.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "field 'liveFeedback' and method 'onViewClicked'");
    target.liveFeedback = Utils.castView(view, R.id.rb_feedback, "field 'liveFeedback'", RadioButton.class);
    view2131298789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "field 'liveConsult' and method 'onViewClicked'");
    target.liveConsult = Utils.castView(view, R.id.rb_consult, "field 'liveConsult'", RadioButton.class);
    view2131298786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views are click targets only; the fragment keeps no field for them.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131298108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
    view2131298112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298796 = view;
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
    LiveInteractiveFragment target = this.target;
    // Guards against a double unbind: target is read first and then set to null, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so the fragment must not touch them.
    target.liveClassListView = null;
    target.llTop = null;
    target.bottomLine = null;
    target.feedback = null;
    target.question = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.consult = null;
    target.liveFeedback = null;
    target.liveConsult = null;

    // Each listener is removed before its reference is dropped, so no click reaches the fragment
    // after unbind.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131298789.setOnClickListener(null);
    view2131298789 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;
    view2131298108.setOnClickListener(null);
    view2131298108 = null;
    view2131298112.setOnClickListener(null);
    view2131298112 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131298796.setOnClickListener(null);
    view2131298796 = null;
  }
}
