/*
 * Connects PeriodExpenseActivity's fields to its layout views and routes clicks on the edit, back
 * and end views to edit_period, back and del_period. The constructor looks up and casts each view,
 * and it stores the three clickable ones. unbind nulls every bound field and then detaches those
 * three listeners. unbind may run only once; a second call throws.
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

public class PeriodExpenseActivity_ViewBinding implements Unbinder {
  private PeriodExpenseActivity target;

  /**
   * References to the three clickable views, kept only so unbind can clear their listeners.
   */
  private View viewEditPeriod;

  private View viewBack;

  private View viewDelPeriod;

  @UiThread
  public PeriodExpenseActivity_ViewBinding(final PeriodExpenseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a changed layout fails here rather than later.
    target.expenseList = Utils.findRequiredViewAsType(source, R.id.expense_list, "field 'expenseList'", ListView.class);
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryText'", TextView.class);
    // Each clickable view is fetched once, cast into its field and given a debouncing listener
    // that calls the activity method.
    view = Utils.findRequiredView(source, R.id.edit_period, "field 'edit_period' and method 'edit_period'");
    target.edit_period = Utils.castView(view, R.id.edit_period, "field 'edit_period'", TextView.class);
    viewEditPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit_period();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_period, "field 'del_period' and method 'del_period'");
    target.del_period = Utils.castView(view, R.id.del_period, "field 'del_period'", TextView.class);
    viewDelPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.del_period();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodExpenseActivity target = this.target;
    // target is nulled before the cleanup, so a repeated call reaches this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expenseList = null;
    target.categoryText = null;
    target.edit_period = null;
    target.back = null;
    target.del_period = null;
    target.progressBar = null;
    target.empty = null;

    // Removing the listeners drops the anonymous classes that hold the activity.
    viewEditPeriod.setOnClickListener(null);
    viewEditPeriod = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDelPeriod.setOnClickListener(null);
    viewDelPeriod = null;
  }
}
