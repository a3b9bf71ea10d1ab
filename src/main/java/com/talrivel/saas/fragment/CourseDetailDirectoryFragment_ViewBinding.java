/*
 * Connects CourseDetailDirectoryFragment to its inflated layout. It finds the required views by
 * id, stores the recycler, the radio buttons, the course name text and the title layout in the
 * fragment's fields, and attaches click listeners to nine views that all forward the clicked view
 * to the fragment's onViewClicked. Each clickable view is also kept in a private field so unbind
 * can remove its listener. The constructor runs on the UI thread, and unbind can succeed once,
 * after which the fragment's view fields are null.
 */
package com.talrivel.saas.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class CourseDetailDirectoryFragment_ViewBinding implements Unbinder {
  private CourseDetailDirectoryFragment target;

  /**
   * These references are held only so unbind can detach the listeners. The four dir_title views
   * are bound for clicks only and have no fragment field.
   */
  private View downloadRbtClickView;
  private View feedbackClickView;
  private View questionClickView;
  private View consultClickView;
  private View shareClickView;
  private View dirTitleLastClickView;
  private View dirTitleLastTvClickView;
  private View dirTitleNextClickView;
  private View dirTitleNextTvClickView;

  @UiThread
  public CourseDetailDirectoryFragment_ViewBinding(final CourseDetailDirectoryFragment target,
      View source) {
    this.target = target;

    // One scratch variable is reused for each clickable view. The view is looked up once, cast
    // into the fragment field where one exists, saved for unbind, and then given its listener.
    View view;
    target.courseDetailDirectoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_detail_directory_recyclerView, "field 'courseDetailDirectoryRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryDownloadRbt = Utils.castView(view, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
    downloadRbtClickView = view;
    // DebouncingOnClickListener drops any click that arrives before the re-enable step posted by
    // the last accepted click has run on the main thread. This applies across all such listeners,
    // so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all nine views, so it is passed the tapped view to tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'feedback' and method 'onViewClicked'");
    target.feedback = Utils.castView(view, R.id.course_detail_directory_feedback_rbt, "field 'feedback'", RadioButton.class);
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_question_rbt, "field 'question' and method 'onViewClicked'");
    target.question = Utils.castView(view, R.id.course_detail_directory_question_rbt, "field 'question'", RadioButton.class);
    questionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "field 'consult' and method 'onViewClicked'");
    target.consult = Utils.castView(view, R.id.course_detail_directory_advisory, "field 'consult'", RadioButton.class);
    consultClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'");
    target.courseDetailDirectoryShareRbt = Utils.castView(view, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views need only field references and get no listener.
    target.dirCourseName = Utils.findRequiredViewAsType(source, R.id.dir_courseName, "field 'dirCourseName'", TextView.class);
    target.directoryTitle = Utils.findRequiredViewAsType(source, R.id.directory_title, "field 'directoryTitle'", LinearLayout.class);
    // The lookup message names only the method because no field holds this view. A missing view
    // still throws.
    view = Utils.findRequiredView(source, R.id.dir_title_last, "method 'onViewClicked'");
    dirTitleLastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_last_tv, "method 'onViewClicked'");
    dirTitleLastTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next, "method 'onViewClicked'");
    dirTitleNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dir_title_next_tv, "method 'onViewClicked'");
    dirTitleNextTvClickView = view;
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
    CourseDetailDirectoryFragment target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseDetailDirectoryRecyclerView = null;
    target.courseDetailDirectoryDownloadRbt = null;
    target.feedback = null;
    target.question = null;
    target.consult = null;
    target.courseDetailDirectoryShareRbt = null;
    target.dirCourseName = null;
    target.directoryTitle = null;

    // Removing each listener ends the views' reference to the anonymous classes that hold the
    // fragment, so later clicks no longer reach it.
    downloadRbtClickView.setOnClickListener(null);
    downloadRbtClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    questionClickView.setOnClickListener(null);
    questionClickView = null;
    consultClickView.setOnClickListener(null);
    consultClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    dirTitleLastClickView.setOnClickListener(null);
    dirTitleLastClickView = null;
    dirTitleLastTvClickView.setOnClickListener(null);
    dirTitleLastTvClickView = null;
    dirTitleNextClickView.setOnClickListener(null);
    dirTitleNextClickView = null;
    dirTitleNextTvClickView.setOnClickListener(null);
    dirTitleNextTvClickView = null;
  }
}
