/*
 * Lets the user choose a new account type from a list. onNewIntent reads the current type before
 * init builds the adapter with it. commit reads the adapter's type, posts an
 * UpdateAccountTypeEvent, which UpdateAccountActivity handles and saves, and then closes. back
 * closes without posting, so nothing changes.
 */
package com.account.book.quanzi.personal.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountTypeEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.account.adapter.UpdateAccountTypeAdapter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_update_account_type)
public class UpdateAccountTypeActivity extends BaseActivity {
    @ViewById(R.id.recyclerView)
    RecyclerView mRecyclerView = null;

    private int mType;
    private UpdateAccountTypeAdapter mUpdateAccountTypeAdapter = null;

    @Click
    void back() {
        finish();
    }

    @Click
    void commit() {
        // The adapter's type is read only here; leaving through back discards the choice.
        mType = mUpdateAccountTypeAdapter.getType();
        EventBus.getDefault().post(new UpdateAccountTypeEvent(mType));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to 1 when the extra is missing; init passes it to the adapter.
        mType = intent.getIntExtra("ACCOUNT_TYPE", 1);
    }

    @AfterViews
    void init() {
        mUpdateAccountTypeAdapter = new UpdateAccountTypeAdapter(mType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mUpdateAccountTypeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
