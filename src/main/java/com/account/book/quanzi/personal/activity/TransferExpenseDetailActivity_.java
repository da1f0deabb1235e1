/*
 * Completes the transfer detail screen on top of its base class: after the base onCreate, it sets
 * the layout, fills the base class's six view fields from it, routes the back and delete buttons
 * to back() and delete(), and calls init() last.
 */
package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.RemarkLayoutView;

/**
 * TransferExpenseDetailActivity as AndroidAnnotations builds it: after onCreate, the layout, its @ViewById
 * views and @Click methods, then @AfterViews init().
 */
public final class TransferExpenseDetailActivity_ extends TransferExpenseDetailActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_expense_detail);
        cast = (TextView) findViewById(R.id.cast);
        transferInName = (TextView) findViewById(R.id.transferInName);
        transferOutName = (TextView) findViewById(R.id.transferOutName);
        recorder = (TextView) findViewById(R.id.recorder);
        date = (TextView) findViewById(R.id.date);
        remarkLayout = (RemarkLayoutView) findViewById(R.id.remarkLayout);
        findViewById(R.id.back).setOnClickListener(v -> back());
        findViewById(R.id.delete).setOnClickListener(v -> delete());
        // Runs after every view field and click handler above is set, so init() can use them.
        init();
    }
}
