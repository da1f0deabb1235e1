/*
 * Completes UpdateAccountActivity's setup once the base onCreate has run. It loads the layout,
 * assigns each view field inherited from the parent, routes taps to the parent's handler methods
 * and finally calls init(). The order matters, because init() and the handlers read fields that
 * are only set here.
 */
package com.account.book.quanzi.personal.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.UpdateAccountItemView;
import com.account.book.quanzi.views.SlidButtonLayoutView;

/**
 * UpdateAccountActivity as AndroidAnnotations builds it: after onCreate, the layout, its @ViewById
 * views and @Click methods, then @AfterViews init().
 */
public final class UpdateAccountActivity_ extends UpdateAccountActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before any findViewById call, since every lookup below
        // searches this content view.
        setContentView(R.layout.activity_update_account);
        accountName = (UpdateAccountItemView) findViewById(R.id.accountName);
        accountType = (TextView) findViewById(R.id.accountType);
        accountRemark = (UpdateAccountItemView) findViewById(R.id.accountRemark);
        accountBalance = (UpdateAccountItemView) findViewById(R.id.accountBalance);
        quotaView = (UpdateAccountItemView) findViewById(R.id.quota);
        quotaLayout = findViewById(R.id.quota_layout);
        mPaymentDueDateLayout = findViewById(R.id.payment_due_date_layout);
        mPaymentDueDateView = (UpdateAccountItemView) findViewById(R.id.payment_due_date);
        mPaymentRemind = (SlidButtonLayoutView) findViewById(R.id.payment_remind);
        countedView = (SlidButtonLayoutView) findViewById(R.id.counted);
        // Each tap goes to the parent method of matching purpose. The quota row calls quota(), and
        // the due-date layout (not the inner mPaymentDueDateView) calls selectDueDate().
        // mPaymentRemind and countedView get no click listener here.
        accountName.setOnClickListener(v -> accountName());
        accountRemark.setOnClickListener(v -> accountRemark());
        accountBalance.setOnClickListener(v -> accountBalance());
        quotaView.setOnClickListener(v -> quota());
        mPaymentDueDateLayout.setOnClickListener(v -> selectDueDate());
        findViewById(R.id.back).setOnClickListener(v -> back());
        findViewById(R.id.delete).setOnClickListener(v -> delete());
        // init() runs last, so every field assigned above is already bound when it reads or fills
        // them.
        init();
    }
}
