/*
 * Looks up each view of the begin-exam dialog by id in the given source view and assigns it to the
 * matching field of the dialog. unbind clears those fields again. The lookups run in the
 * constructor, so the dialog's fields can be used as soon as this object exists. unbind may be
 * called only once.
 */
package com.talrivel.saas.exam.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

/**
 * Binds the begin-exam dialog's mode list, close and begin buttons, question count choice, tips and
 * answer check box.
 */
public class BeginExamDialog_ViewBinding implements Unbinder {
  private BeginExamDialog target;

  @UiThread
  public BeginExamDialog_ViewBinding(BeginExamDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view is of another
    // type. The quoted field description is used in that error message.
    target.examModeListView = Utils.findRequiredViewAsType(source, R.id.exam_mode_list_view, "field 'examModeListView'", RecyclerView.class);
    target.examModeClose = Utils.findRequiredViewAsType(source, R.id.exam_mode_close, "field 'examModeClose'", TextView.class);
    target.examModeBegin = Utils.findRequiredViewAsType(source, R.id.exam_mode_begin, "field 'examModeBegin'", TextView.class);
    target.examNumber = Utils.findRequiredViewAsType(source, R.id.exam_number, "field 'examNumber'", TextView.class);
    target.selectGroup = Utils.findRequiredViewAsType(source, R.id.exam_select_group, "field 'selectGroup'", RadioGroup.class);
    target.with30 = Utils.findRequiredViewAsType(source, R.id.exam_with_30, "field 'with30'", RadioButton.class);
    target.with60 = Utils.findRequiredViewAsType(source, R.id.exam_with_60, "field 'with60'", RadioButton.class);
    target.examModeTips = Utils.findRequiredViewAsType(source, R.id.exam_mode_tips, "field 'examModeTips'", TextView.class);
    target.examModeCheck = Utils.findRequiredViewAsType(source, R.id.exam_mode_check, "field 'examModeCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeginExamDialog target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the dialog is dropped before the fields are cleared, so this binding keeps
    // no hold on the dialog afterwards.
    this.target = null;

    target.examModeListView = null;
    target.examModeClose = null;
    target.examModeBegin = null;
    target.examNumber = null;
    target.selectGroup = null;
    target.with30 = null;
    target.with60 = null;
    target.examModeTips = null;
    target.examModeCheck = null;
  }
}
