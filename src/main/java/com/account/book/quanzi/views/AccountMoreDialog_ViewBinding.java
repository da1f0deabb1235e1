/*
 * Links an AccountMoreDialog to the views found under a source view: it fills the three view
 * fields and routes clicks on tv_setting and tv_delete to onViewClicked. unbind undoes this once,
 * clearing the fields and both click listeners and dropping the references it keeps.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class AccountMoreDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what rejects a second unbind.
   */
  private AccountMoreDialog target;

  private View settingView;
  private View deleteView;

  @UiThread
  public AccountMoreDialog_ViewBinding(final AccountMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // TextView, so a layout missing either item fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onViewClicked'");
    target.tvSetting = Utils.castView(view, R.id.tv_setting, "field 'tvSetting'", TextView.class);
    settingView = view;
    // DebouncingOnClickListener ignores a further click that arrives before its pending re-enable
    // has run on the main thread.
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
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetting = null;
    target.tvDelete = null;
    target.llBottom = null;

    settingView.setOnClickListener(null);
    settingView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
