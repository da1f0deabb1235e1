package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.RemarkLayoutView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * TransferExpenseDetailActivity as AndroidAnnotations builds it: the layout, its @ViewById views and
 * @Click methods, then @AfterViews init().
 */
public final class TransferExpenseDetailActivity_ extends TransferExpenseDetailActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_transfer_expense_detail);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cast = (TextView) hasViews.findViewById(R.id.cast);
        transferInName = (TextView) hasViews.findViewById(R.id.transferInName);
        transferOutName = (TextView) hasViews.findViewById(R.id.transferOutName);
        recorder = (TextView) hasViews.findViewById(R.id.recorder);
        date = (TextView) hasViews.findViewById(R.id.date);
        remarkLayout = (RemarkLayoutView) hasViews.findViewById(R.id.remarkLayout);
        hasViews.findViewById(R.id.back).setOnClickListener(v -> back());
        hasViews.findViewById(R.id.delete).setOnClickListener(v -> delete());
        init();
    }
}
