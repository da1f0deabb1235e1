package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds BalanceActivity's view fields by id. The fields must stay non-private for these direct
 * assignments.
 */
public class BalanceActivity$$ViewInjector<T extends BalanceActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // findRequiredView fails, quoting the field name, when the id is not in the inflated
        // layout.
        target.mCancel = (View)finder.findRequiredView(source, 2131230817, "field 'mCancel'");
        target.mBalanceText = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230859, "field 'mBalanceText'"), 2131230859, "field 'mBalanceText'"));
        target.mBalanceLabel = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230860, "field 'mBalanceLabel'"), 2131230860, "field 'mBalanceLabel'"));
        target.mSquareup = (View)finder.findRequiredView(source, 2131230862, "field 'mSquareup'");
        target.mExpense = (View)finder.findRequiredView(source, 2131230783, "field 'mExpense'");
        target.mBalanceFormual = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131230861, "field 'mBalanceFormual'"), 2131230861, "field 'mBalanceFormual'"));
    }

    /**
     * Drops every bound view so none are held after unbinding.
     */
    public void reset(T target) {
        target.mCancel = null;
        target.mBalanceText = null;
        target.mBalanceLabel = null;
        target.mSquareup = null;
        target.mExpense = null;
        target.mBalanceFormual = null;
    }
}
