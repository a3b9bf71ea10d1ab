/*
 * Connects the filter dialog's view fields to views in source and clears them again. The
 * constructor assigns each field by id, and unbind nulls them and forgets the target, so unbind
 * works only once.
 */
package com.talrivel.saas.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrivel.saas.R;

/**
 * Binds the filter dialog's two category lists, the validity check box, the course name input and the confirm button.
 */
public class StudyCenterFilterDialog_ViewBinding implements Unbinder {
  private StudyCenterFilterDialog target;

  @UiThread
  public StudyCenterFilterDialog_ViewBinding(final StudyCenterFilterDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, and the
    // message names the field.
    target.lv1ListView = Utils.findRequiredViewAsType(source, R.id.dialog_filter_lv1, "field 'lv1ListView'", RecyclerView.class);
    target.lv2ListView = Utils.findRequiredViewAsType(source, R.id.dialog_filter_lv2, "field 'lv2ListView'", RecyclerView.class);
    target.validOnly = Utils.findRequiredViewAsType(source, R.id.dialog_valid_only, "field 'validOnly'", CheckBox.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.dialog_input, "field 'input'", EditText.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyCenterFilterDialog target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv1ListView = null;
    target.lv2ListView = null;
    target.validOnly = null;
    target.input = null;
    target.confirm = null;
  }
}
