/*
 * Connects a fragment to the views in its layout: the constructor looks up three views into the
 * fragment's fields and makes eleven more views forward their clicks to the fragment's
 * onViewClicked, and unbind undoes all of this. The constructor must run before the fragment uses
 * those fields or gets clicks. Each clickable view is also kept in a field here, so unbind can
 * later detach its listener. unbind may be called only once for each binding.
 */
package com.talrivel.saas.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class ClassroomLiveInteractiveFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value means the bindings were already
   * released.
   */
  private ClassroomLiveInteractiveFragment target;

  /**
   * Each of these eleven fields holds one clickable view found in the constructor, so that unbind
   * can remove its listener without looking up the layout again.
   */
  private View view2131298108;

  private View view2131298112;

  private View view2131298096;

  private View view2131296782;

  private View view2131296783;

  private View view2131296798;

  private View view2131296777;

  private View view2131296796;

  private View view2131298789;

  private View view2131298796;

  private View view2131298786;

  /**
   * Lookups run in a fixed order: the three fields first, then the eleven click targets. Any id
   * that is missing from source makes a lookup throw, so the binding fails at once and not at the
   * first click.
   */
  @UiThread
  public ClassroomLiveInteractiveFragment_ViewBinding(final ClassroomLiveInteractiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup also throws if the view is not a RecyclerView. The quoted text names the field in
    // that error message.
    target.liveClassListView = Utils.findRequiredViewAsType(source, R.id.live_class_list_view, "field 'liveClassListView'", RecyclerView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RadioGroup.class);
    // Both llTop and bottomLine are looked up as RadioGroup, so the layout must declare these ids
    // with that type or binding fails.
    target.bottomLine = Utils.findRequiredViewAsType(source, R.id.course_detail_bottom_line, "field 'bottomLine'", RadioGroup.class);
    // One local variable is reused for every click target. Each found view is stored in its own
    // field before its listener is set.
    view = Utils.findRequiredView(source, R.id.live_qus, "method 'onViewClicked'");
    view2131298108 = view;
    // A debouncing listener drops a click that comes while an earlier click is still being
    // handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All eleven listeners call this one handler. The fragment must tell the views apart from
        // the clickedView it is given.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_test, "method 'onViewClicked'");
    view2131298112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_form, "method 'onViewClicked'");
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "method 'onViewClicked'");
    view2131296782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "method 'onViewClicked'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "method 'onViewClicked'");
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "method 'onViewClicked'");
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_feedback, "method 'onViewClicked'");
    view2131298789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_share, "method 'onViewClicked'");
    view2131298796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_consult, "method 'onViewClicked'");
    view2131298786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override this must call it, as the annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ClassroomLiveInteractiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a second call fails at the check above
    // instead of clearing things twice.
    this.target = null;

    // Dropping these references lets the views be freed even if the fragment object lives on.
    target.liveClassListView = null;
    target.llTop = null;
    target.bottomLine = null;

    // Each listener is removed before its field is nulled. Otherwise a view would still hold a
    // listener that refers to the fragment.
    view2131298108.setOnClickListener(null);
    view2131298108 = null;
    view2131298112.setOnClickListener(null);
    view2131298112 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131298789.setOnClickListener(null);
    view2131298789 = null;
    view2131298796.setOnClickListener(null);
    view2131298796 = null;
    view2131298786.setOnClickListener(null);
    view2131298786 = null;
  }
}
