/*
 * Lists one line per bill, "date  category  remark  ±fee", either for the user's own bills in a
 * group or for those shared with another member, depending on the IS_OUR_EXPENSE extra. Both
 * requests answer with ExpenseMineResponse, and this screen is the callback for either. onSuccess
 * fills the adapter, while onFailed, also used for a reply without data, shows the load-failed
 * text in the empty view.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseMineRequest;
import com.account.book.quanzi.api.ExpenseMineResponse;
import com.account.book.quanzi.api.ExpenseRelativesRequest;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * My bills in a group (GROUP_ID), or with IS_OUR_EXPENSE those I share with the member PERSON_ID:
 * date, category, remark and my part of each, newest first, as the server lists them.
 */
public class ExpenseMineActivity extends BaseActivity implements View.OnClickListener,
        InternetClient.NetworkCallback<ExpenseMineResponse> {
    private ArrayAdapter<String> adapter;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_mine);
        boolean ours = getIntent().getBooleanExtra(ProfileActivity.IS_OUR_EXPENSE_EXTRA, false);
        ((TextView) findViewById(R.id.title)).setText(ours ? R.string.expense_ours : R.string.expense_mine);
        findViewById(R.id.back).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.empty_text);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        String groupId = getIntent().getStringExtra("GROUP_ID");
        // PERSON_ID is read only in the shared case; both requests take the same GROUP_ID.
        sendRequest(ours ? new ExpenseRelativesRequest(getIntent().getStringExtra("PERSON_ID"), groupId)
                : new ExpenseMineRequest(groupId), this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view given this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onSuccess(RequestBase<ExpenseMineResponse> request, ExpenseMineResponse response) {
        if (response.data == null) {
            onFailed(request);
            return;
        }
        for (ExpenseMineResponse.ExpenseMineData data : response.data) {
            // The sign depends only on fee: above zero gives "+", and zero or below gives "-"
            // before the formatted amount.
            String fee = (data.fee > 0 ? "+" : "-") + DecimalFormatUtil.formatFee(data.fee);
            adapter.add(DateUtils.formatDate(data.recordTime) + "  " + data.getCategoryName() + "  "
                    + (data.remark != null ? data.remark : "") + "  " + fee);
        }
        emptyText.setText(R.string.expense_none);
        // The empty text is set on every success but shown only when the server listed no bills.
        emptyText.setVisibility(response.data.length == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(RequestBase<ExpenseMineResponse> request) {
        emptyText.setText(R.string.expense_load_failed);
        emptyText.setVisibility(View.VISIBLE);
    }
}
