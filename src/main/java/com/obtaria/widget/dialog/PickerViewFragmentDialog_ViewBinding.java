/*
 * Binds the picker dialog's cancel, title, confirm and number-picker views into the target's
 * fields by resource id. Clicks on cancel and confirm go to the target's onClick through
 * debouncing listeners. The constructor does all lookups and fails if a required view is missing.
 * unbind clears the target's fields and both listeners and may run only once.
 */
package com.obtaria.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.widgets.picker.NumberPicker;
import com.obtaria.R;

public class PickerViewFragmentDialog_ViewBinding<T extends PickerViewFragmentDialog> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the click listener.
   */
  private View viewTvCancel;

  private View viewTvConfirm;

  @UiThread
  public PickerViewFragmentDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. The description string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    // Repeated taps in quick succession trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onClick'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNumberPicker = Utils.findRequiredViewAsType(source, R.id.number_picker, "field 'mNumberPicker'", NumberPicker.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mTvConfirm = null;
    target.mNumberPicker = null;

    // Removing the listeners drops their references to the target, so the bound views no longer
    // hold on to it.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    this.target = null;
  }
}
