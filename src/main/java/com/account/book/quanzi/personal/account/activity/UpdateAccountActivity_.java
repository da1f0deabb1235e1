package com.account.book.quanzi.personal.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * UpdateAccountActivity as AndroidAnnotations builds it: the layout, its @ViewById views and @Click
 * methods, then @AfterViews init().
 */
public final class UpdateAccountActivity_ extends UpdateAccountActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_update_account);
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
        accountName = (UpdateAccountItemView) hasViews.findViewById(R.id.accountName);
        accountType = (TextView) hasViews.findViewById(R.id.accountType);
        accountRemark = (UpdateAccountItemView) hasViews.findViewById(R.id.accountRemark);
        accountBalance = (UpdateAccountItemView) hasViews.findViewById(R.id.accountBalance);
        quotaView = (UpdateAccountItemView) hasViews.findViewById(R.id.quota);
        quotaLayout = hasViews.findViewById(R.id.quota_layout);
        mPaymentDueDateLayout = hasViews.findViewById(R.id.payment_due_date_layout);
        mPaymentDueDateView = (UpdateAccountItemView) hasViews.findViewById(R.id.payment_due_date);
        mPaymentRemind = (SlidButtonLayoutView) hasViews.findViewById(R.id.payment_remind);
        countedView = (SlidButtonLayoutView) hasViews.findViewById(R.id.counted);
        accountName.setOnClickListener(v -> accountName());
        accountType.setOnClickListener(v -> accountType());
        accountRemark.setOnClickListener(v -> accountRemark());
        accountBalance.setOnClickListener(v -> accountBalance());
        quotaView.setOnClickListener(v -> quota());
        mPaymentDueDateLayout.setOnClickListener(v -> selectDueDate());
        hasViews.findViewById(R.id.back).setOnClickListener(v -> back());
        hasViews.findViewById(R.id.delete).setOnClickListener(v -> delete());
        init();
    }
}
