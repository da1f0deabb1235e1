package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

/**
 * Wires AddRemarkView's remark text and sends taps on its row to showDialog.
 */
public class AddRemarkView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks this binding as spent.
   */
  private AddRemarkView target;

  /**
   * Kept so that unbind can remove the click listener from the row.
   */
  private View layoutView;

  @UiThread
  public AddRemarkView_ViewBinding(final AddRemarkView target, View source) {
    this.target = target;

    // Throws, naming the field, when the id is missing or the view is not a TextView.
    target.addRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'addRemark'", TextView.class);
    layoutView = Utils.findRequiredView(source, R.id.layout, "method 'showDialog'");
    // The debouncing listener drops taps that come in quick succession, so a fast double tap opens
    // the dialog only once.
    layoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRemarkView target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRemark = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
