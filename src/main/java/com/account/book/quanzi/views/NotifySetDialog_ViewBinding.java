/*
 * Binds the title and button of a NotifySetDialog and sends button taps to its no-argument
 * onViewClicked; unbind releases them once.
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

public class NotifySetDialog_ViewBinding implements Unbinder {
  private NotifySetDialog target;

  /**
   * The button view, kept only to remove its listener on unbind.
   */
  private View buttonView;

  @UiThread
  public NotifySetDialog_ViewBinding(final NotifySetDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if tv_title is missing or not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_set, "field 'tvBtnSet' and method 'onViewClicked'");
    target.tvBtnSet = Utils.castView(view, R.id.tv_btn_set, "field 'tvBtnSet'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped, since onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySetDialog target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBtnSet = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
