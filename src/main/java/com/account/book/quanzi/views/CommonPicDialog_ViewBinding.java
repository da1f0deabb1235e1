/*
 * Wires a CommonPicDialog to its layout: it sets tvTake, tvChoose and llBottom from the source
 * view and forwards taps on the first two to onViewClicked with the tapped view. unbind reverses
 * this a single time.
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

public class CommonPicDialog_ViewBinding implements Unbinder {
  private CommonPicDialog target;

  /**
   * Held only so unbind can detach the listeners.
   */
  private View takeView;
  private View chooseView;

  @UiThread
  public CommonPicDialog_ViewBinding(final CommonPicDialog target, View source) {
    this.target = target;

    View view;
    // A missing tv_take, or one of another type, throws here with the field named in the message.
    view = Utils.findRequiredView(source, R.id.tv_take, "field 'tvTake' and method 'onViewClicked'");
    target.tvTake = Utils.castView(view, R.id.tv_take, "field 'tvTake'", TextView.class);
    takeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llBottom gets no listener, so unbind only clears its field.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPicDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach the cleared view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTake = null;
    target.tvChoose = null;
    target.llBottom = null;

    takeView.setOnClickListener(null);
    takeView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
  }
}
