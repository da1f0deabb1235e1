/*
 * Shows the server's currencies as a list and returns the one tapped to the caller. onCreate sends
 * GroupCurrenciesRequest with this activity as callback. onSuccess fills the list and keeps the
 * array, and onItemClick reads that same array by the tapped position, so list rows and array
 * entries must stay in the same order.
 */
package com.account.book.quanzi.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.group.api.GroupCurrenciesRequest;
import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * Lists the server's currencies; the one tapped is returned as CURRENCY.
 */
public class ExchangeCurrencyActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        InternetClient.NetworkCallback<GroupCurrenciesResponse> {
    private ListView listView;
    /**
     * Starts empty so the field is never null before the answer comes.
     */
    private GroupCurrenciesResponse.Currency[] currencies = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_currency);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list stays empty until this answer arrives; each new creation of the activity asks
        // again.
        sendRequest(new GroupCurrenciesRequest(), this);
    }

    @Override
    public void onSuccess(RequestBase<GroupCurrenciesResponse> request, GroupCurrenciesResponse response) {
        // An answer with an error or without data is handled like a failed call and only shows the
        // loading-failure toast.
        if (response.error != null || response.currencies == null) {
            onFailed(request);
            return;
        }
        currencies = response.currencies;
        String[] names = new String[currencies.length];
        for (int i = 0; i < names.length; i++) {
            // Each row reads as the name, a space, then the code.
            names[i] = currencies[i].name + " " + currencies[i].code;
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onFailed(RequestBase<GroupCurrenciesResponse> request) {
        toast(R.string.loading_fail);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Currency is Serializable, which lets it travel in the Intent extra; cancel finishes
        // without a result, so the caller gets RESULT_CANCELED.
        setResult(RESULT_OK, new Intent().putExtra("CURRENCY", currencies[position]));
        finish();
    }
}
