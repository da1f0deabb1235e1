package com.account.book.quanzi.personal.views;

import android.content.Context;

import com.account.book.quanzi.database.BaseEntity;

import java.util.List;

/**
 * Picks one of the accounts, with no "no account" row.
 */
public class SelectAccountDialog extends RecorderSelectAccountDialog {

    public SelectAccountDialog(Context context) {
        super(context);
    }

    @Override
    public void setAccounts(List<BaseEntity> accounts) {
        super.setAccounts(accounts);
        adapter.remove(adapter.getItem(accounts.size()));
    }
}
