package com.account.book.quanzi.personal.account.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.R;

/**
 * UpdateAccountTypeActivity as AndroidAnnotations builds it: after onCreate, the layout, its @ViewById
 * views and @Click methods, then @AfterViews init().
 */
public final class UpdateAccountTypeActivity_ extends UpdateAccountTypeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_account_type);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.back).setOnClickListener(v -> back());
        findViewById(R.id.commit).setOnClickListener(v -> commit());
        init();
    }
}
