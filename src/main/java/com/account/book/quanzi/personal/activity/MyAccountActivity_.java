/*
 * Lists the accounts from AccountDAOImpl with their balances and shows the total of the counted
 * ones. showAccounts rebuilds the rows and the total, both on create and on every
 * UpdateAccountEvent. The screen stays registered on EventBus from onCreate to onDestroy, so
 * account edits made elsewhere show up here. Tapping a row opens UpdateAccountActivity_ with that
 * account's uuid, and the transfer button starts TransferAccountActivity_.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.UpdateAccountEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.account.activity.UpdateAccountActivity_;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.utils.DecimalFormatUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * My accounts: each account with its balance and the total of those counted in it. A tap opens the
 * account's settings; the transfer button moves money between two of them.
 */
public class MyAccountActivity_ extends BaseActivity {
    private ArrayAdapter<String> adapter;
    /**
     * Kept in row order, so a list position is an index into it.
     */
    private List<BaseEntity> accounts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.list_view);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, UpdateAccountActivity_.class);
            // The position picks the account because showAccounts adds rows in the order of
            // accounts.
            intent.putExtra("ACCOUNT_ID", accounts.get(position).getUuid());
            startActivitySlide(intent, true);
        });
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.transfer).setOnClickListener(v -> new TransferAccountActivity_.IntentBuilder_(this).start());
        // The first load happens before the EventBus registration, so events posted earlier are
        // not needed here.
        showAccounts();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(UpdateAccountEvent event) {
        showAccounts();
    }

    private void showAccounts() {
        accounts = new AccountDAOImpl(this).getAccounts();
        // The adapter is cleared and refilled in place, so the ListView keeps the same adapter.
        adapter.clear();
        double total = 0;
        for (BaseEntity entity : accounts) {
            // Each entry returned as BaseEntity is cast to AccountEntity before its fields are
            // read.
            AccountEntity account = (AccountEntity) entity;
            adapter.add(account.getName() + "  " + DecimalFormatUtil.getSeparatorDecimalStr(account.getBalance()));
            // Only counted accounts add to the total. For example, a counted account at 100 and an
            // uncounted one at 50 give a total of 100, while both rows still list their own
            // balance.
            total += account.isCounted() ? account.getBalance() : 0;
        }
        ((TextView) findViewById(R.id.total)).setText(getString(R.string.total_balance, DecimalFormatUtil.getSeparatorDecimalStr(total)));
    }
}
