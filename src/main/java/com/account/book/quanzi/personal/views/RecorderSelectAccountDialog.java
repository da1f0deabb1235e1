/*
 * Fills a single-choice list with the names of the given accounts, followed by one extra "no
 * account" row. When a row is tapped, the dialog closes and then reports that row's position to
 * the listener. A position equal to the number of accounts therefore means no account. The
 * accounts list is kept so setSelectedAccount can match by uuid. setAccounts must run first, and
 * every entry must be an AccountEntity.
 */
package com.account.book.quanzi.personal.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the account a record is booked to; the row after the accounts is "no account".
 */
public class RecorderSelectAccountDialog extends Dialog {
    private final ListView listView;
    /**
     * Protected so SelectAccountDialog can drop the trailing row.
     */
    protected final ArrayAdapter<String> adapter;
    private List<BaseEntity> accounts = new ArrayList<>();
    private SelectAccountDialogListener listener;

    public RecorderSelectAccountDialog(Context context) {
        super(context, R.style.tips_dialog);
        listView = new ListView(context);
        listView.setId(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        setContentView(listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses first, then reports the list position, not an account object.
            dismiss();
            if (listener != null) {
                listener.accountSelected(position);
            }
        });
    }

    public void setListener(SelectAccountDialogListener listener) {
        this.listener = listener;
    }

    public void setAccounts(List<BaseEntity> accounts) {
        this.accounts = accounts;
        adapter.clear();
        for (BaseEntity account : accounts) {
            adapter.add(((AccountEntity) account).getName());
        }
        adapter.add(getContext().getString(R.string.no_asset_hint));
    }

    /**
     * Marks the account's row, or "no account" for none.
     */
    public void setSelectedAccount(AccountEntity account) {
        // Defaults to the extra row; e.g. with three accounts and a null or unmatched account, row
        // 3 gets checked.
        int position = accounts.size();
        // There is no early exit, so with duplicate uuids the last match wins.
        for (int i = 0; account != null && i < accounts.size(); i++) {
            if (account.getUuid().equals(accounts.get(i).getUuid())) {
                position = i;
            }
        }
        // Marks the row in the single-choice list without calling the listener.
        listView.setItemChecked(position, true);
    }

    public interface SelectAccountDialogListener {
        void accountSelected(int position);
    }
}
