/*
 * Binds six views of the balance screen into BalanceActivity's fields and clears them again.
 * inject looks up each id in the source, and reset nulls the same six fields so the activity no
 * longer holds those views.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.account.book.quanzi.R;

public class BalanceActivity$$ViewInjector<T extends BalanceActivity> implements Injector<T> {

    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.mCancel = finder.findRequiredView(source, R.id.cancel, "field 'mCancel'");
        // findRequiredView fails when the id is absent from the layout, and castView checks that
        // the view is a TextView; mCancel, mSquareup and mExpense skip the cast because they are
        // plain View fields.
        target.mBalanceText = ((TextView)finder.castView(finder.findRequiredView(source, R.id.balance_text, "field 'mBalanceText'"), R.id.balance_text, "field 'mBalanceText'"));
        target.mBalanceLabel = ((TextView)finder.castView(finder.findRequiredView(source, R.id.balance_label, "field 'mBalanceLabel'"), R.id.balance_label, "field 'mBalanceLabel'"));
        target.mSquareup = finder.findRequiredView(source, R.id.squareup_record, "field 'mSquareup'");
        target.mExpense = finder.findRequiredView(source, R.id.expense_record, "field 'mExpense'");
        target.mBalanceFormual = ((TextView)finder.castView(finder.findRequiredView(source, R.id.balance_formual, "field 'mBalanceFormual'"), R.id.balance_formual, "field 'mBalanceFormual'"));
    }

    public void reset(T target) {
        target.mCancel = null;
        target.mBalanceText = null;
        target.mBalanceLabel = null;
        target.mSquareup = null;
        target.mExpense = null;
        target.mBalanceFormual = null;
    }
}
