/*
 * Connects PeriodNewAccountActivity's fields to the views of its layout and routes clicks to its
 * handlers. Eight views, from category to create, are assigned to a field and given a debouncing
 * click listener that calls the matching method. Seven more, from title to mLlRemarkContent, are
 * only looked up and assigned. Each clickable view is also kept in a private field, so unbind can
 * detach its listener after nulling all fifteen activity fields.
 */
package com.account.book.quanzi.personal.periodTallyBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.CustomKeyboardRateView;
import com.account.book.quanzi.views.KeyboardEditText;
import com.account.book.quanzi.views.SkipContentLayoutView;

public class PeriodNewAccountActivity_ViewBinding implements Unbinder {
  private PeriodNewAccountActivity target;

  /**
   * One reference per clickable view, used only by unbind to clear its listener.
   */
  private View viewCategory;

  private View viewBudget;

  private View viewStartDate;

  private View viewEndDate;

  private View viewPeriod;

  private View viewCost;

  private View viewBack;

  private View viewCreate;

  @UiThread
  public PeriodNewAccountActivity_ViewBinding(final PeriodNewAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // the field's class, so a mismatched layout fails while binding.
    view = Utils.findRequiredView(source, R.id.category, "field 'category' and method 'category'");
    target.category = Utils.castView(view, R.id.category, "field 'category'", SkipContentLayoutView.class);
    viewCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.category();
      }
    });
    view = Utils.findRequiredView(source, R.id.budget, "field 'budget' and method 'budget'");
    target.budget = Utils.castView(view, R.id.budget, "field 'budget'", SkipContentLayoutView.class);
    viewBudget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.budget();
      }
    });
    // The start_date view is bound to startDateView, and its click calls selectStartDate. The
    // field and method names differ from the id here and for end_date.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'startDateView' and method 'selectStartDate'");
    target.startDateView = Utils.castView(view, R.id.start_date, "field 'startDateView'", SkipContentLayoutView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'endDateView' and method 'selectEndDate'");
    target.endDateView = Utils.castView(view, R.id.end_date, "field 'endDateView'", SkipContentLayoutView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.period, "field 'period' and method 'period'");
    target.period = Utils.castView(view, R.id.period, "field 'period'", SkipContentLayoutView.class);
    viewPeriod = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.period();
      }
    });
    // cost is a KeyboardEditText, and a click on it calls cost() like the other rows.
    view = Utils.findRequiredView(source, R.id.cost, "field 'cost' and method 'cost'");
    target.cost = Utils.castView(view, R.id.cost, "field 'cost'", KeyboardEditText.class);
    viewCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cost();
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
    // create is a LinearLayout that acts as a button; its click calls create().
    view = Utils.findRequiredView(source, R.id.create, "field 'create' and method 'create'");
    target.create = Utils.castView(view, R.id.create, "field 'create'", LinearLayout.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.create();
      }
    });
    // The title field is bound to title_text. These seven views get no click listener and are only
    // assigned.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.keyboardRateView = Utils.findRequiredViewAsType(source, R.id.keyboardRateView, "field 'keyboardRateView'", CustomKeyboardRateView.class);
    target.imgLabel = Utils.findRequiredViewAsType(source, R.id.iv_img_label, "field 'imgLabel'", ImageView.class);
    target.imgLocation = Utils.findRequiredViewAsType(source, R.id.iv_img_location, "field 'imgLocation'", ImageView.class);
    target.mTextView_addRemark = Utils.findRequiredViewAsType(source, R.id.add_remark, "field 'mTextView_addRemark'", TextView.class);
    target.mLlRemarkContent = Utils.findRequiredViewAsType(source, R.id.ll_remark_content, "field 'mLlRemarkContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeriodNewAccountActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first, then each listener is removed, so no reference is left from the
    // activity to the views or from the views back.
    target.category = null;
    target.budget = null;
    target.startDateView = null;
    target.endDateView = null;
    target.period = null;
    target.cost = null;
    target.back = null;
    target.create = null;
    target.title = null;
    target.progressBar = null;
    target.keyboardRateView = null;
    target.imgLabel = null;
    target.imgLocation = null;
    target.mTextView_addRemark = null;
    target.mLlRemarkContent = null;

    // Each listener refers to the activity through the captured target, so removing it cuts the
    // view's link to the activity.
    viewCategory.setOnClickListener(null);
    viewCategory = null;
    viewBudget.setOnClickListener(null);
    viewBudget = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewPeriod.setOnClickListener(null);
    viewPeriod = null;
    viewCost.setOnClickListener(null);
    viewCost = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
