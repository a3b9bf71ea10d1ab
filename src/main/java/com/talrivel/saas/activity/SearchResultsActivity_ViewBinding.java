/*
 * Connects SearchResultsActivity's annotated view fields to views found by id under a source view,
 * and routes clicks on the back and clear-history views to onViewClicked. The one-argument
 * constructor uses the window's decor view as the source. Each lookup is required, so a missing id
 * or a wrong view type fails during binding instead of leaving a null field. unbind reverses all
 * of this: it nulls every field, detaches both click listeners and rejects a second call.
 */
package com.talrivel.saas.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

public class SearchResultsActivity_ViewBinding implements Unbinder {
  private SearchResultsActivity target;

  /**
   * The two clickable views are held so that unbind can remove their listeners later.
   */
  private View view2131299059;

  private View view2131298847;

  @UiThread
  public SearchResultsActivity_ViewBinding(SearchResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultsActivity_ViewBinding(final SearchResultsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup names the field it fills, so a failed lookup reports which field could
    // not be bound.
    target.searchResultsEdit = Utils.findRequiredViewAsType(source, R.id.searchResultsEdit, "field 'searchResultsEdit'", EditText.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.recordListView, "field 'recordListView'", RecyclerView.class);
    target.courseListView = Utils.findRequiredViewAsType(source, R.id.courseListView, "field 'courseListView'", RecyclerView.class);
    target.searchCourseContent = Utils.findRequiredViewAsType(source, R.id.searchCourseContent, "field 'searchCourseContent'", LinearLayout.class);
    target.courseResultsNum = Utils.findRequiredViewAsType(source, R.id.courseResultsNum, "field 'courseResultsNum'", TextView.class);
    target.teacherResultsNum = Utils.findRequiredViewAsType(source, R.id.teacherResultsNum, "field 'teacherResultsNum'", TextView.class);
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacherListView, "field 'teacherListView'", RecyclerView.class);
    target.searchTeacherContent = Utils.findRequiredViewAsType(source, R.id.searchTeacherContent, "field 'searchTeacherContent'", LinearLayout.class);
    target.examResultsNum = Utils.findRequiredViewAsType(source, R.id.examResultsNum, "field 'examResultsNum'", TextView.class);
    target.examListView = Utils.findRequiredViewAsType(source, R.id.examListView, "field 'examListView'", RecyclerView.class);
    target.searchExamContent = Utils.findRequiredViewAsType(source, R.id.searchExamContent, "field 'searchExamContent'", LinearLayout.class);
    target.newsResultsNum = Utils.findRequiredViewAsType(source, R.id.newsResultsNum, "field 'newsResultsNum'", TextView.class);
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.newsListView, "field 'newsListView'", RecyclerView.class);
    target.searchNewsContent = Utils.findRequiredViewAsType(source, R.id.searchNewsContent, "field 'searchNewsContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.searchResultsBack, "method 'onViewClicked'");
    view2131299059 = view;
    // DebouncingOnClickListener forwards clicks through doClick while filtering out rapid repeats,
    // so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recordRemove, "method 'onViewClicked'");
    view2131298847 = view;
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
    SearchResultsActivity target = this.target;
    // Clearing target before anything else makes any later unbind throw instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultsEdit = null;
    target.recordListView = null;
    target.courseListView = null;
    target.searchCourseContent = null;
    target.courseResultsNum = null;
    target.teacherResultsNum = null;
    target.teacherListView = null;
    target.searchTeacherContent = null;
    target.examResultsNum = null;
    target.examListView = null;
    target.searchExamContent = null;
    target.newsResultsNum = null;
    target.newsListView = null;
    target.searchNewsContent = null;

    // Listeners are detached before the references are dropped, so the views stop pointing back to
    // the activity through these anonymous listener classes.
    view2131299059.setOnClickListener(null);
    view2131299059 = null;
    view2131298847.setOnClickListener(null);
    view2131298847 = null;
  }
}
