/*
 * Connects a BillMoreDialog to its export and delete views, storing them in the dialog's fields
 * and sending their clicks to onViewClicked. unbind, allowed once, clears those fields and click
 * listeners.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class BillMoreDialog_ViewBinding implements Unbinder {
  private BillMoreDialog target;

  /**
   * Kept so unbind can remove the click listeners set here.
   */
  private View exportView;
  private View deleteView;

  @UiThread
  public BillMoreDialog_ViewBinding(final BillMoreDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if tv_export is missing or not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'onViewClicked'");
    target.tvExport = Utils.castView(view, R.id.tv_export, "field 'tvExport'", TextView.class);
    exportView = view;
    // Repeat clicks that land before the debouncer re-enables are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    deleteView = view;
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
    BillMoreDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExport = null;
    target.tvDelete = null;

    exportView.setOnClickListener(null);
    exportView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
