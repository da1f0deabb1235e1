/*
 * Connects PeriodAccountActivity's annotated fields to the views of its layout and routes clicks
 * on the new-task and back views to the matching methods. The constructor looks up each view by
 * id, casts it to the field's type and stores it. unbind reverses this: it nulls the fields and
 * detaches the click listeners so the views stop referring to the activity.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class PeriodAccountActivity_ViewBinding implements Unbinder {
  private PeriodAccountActivity target;

  /**
   * Kept so unbind can remove the listeners attached in the constructor.
   */
  private View viewNewPeriod;

  private View viewBack;

  @UiThread
  public PeriodAccountActivity_ViewBinding(final PeriodAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.new_period, "field 'new_period' and method 'new_period'");
    target.new_period = Utils.castView(view, R.id.new_period, "field 'new_period'", TextView.class);
    viewNewPeriod = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.new_period();
      }
    });
    target.period_list = Utils.findRequiredViewAsType(source, R.id.period_list, "field 'period_list'", ListView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodAccountActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_period = null;
    target.period_list = null;
    target.progressBar = null;
    target.empty = null;
    target.back = null;

    viewNewPeriod.setOnClickListener(null);
    viewNewPeriod = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
