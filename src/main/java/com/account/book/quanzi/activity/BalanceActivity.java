/*
 * Shows a balance passed in by intent and links to SquareupActivity and ExpenseMineActivity for
 * the same group. onCreate binds the views, then routes the starting intent through onNewIntent,
 * which stores GROUP_ID and BALANCE and styles the label by the sign of the balance. Both links
 * forward the stored GROUP_ID.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.DecimalFormatUtil;

public class BalanceActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.cancel)    
    public View mCancel;

    @InjectView(R.id.balance_text)
    public TextView mBalanceText;

    @InjectView(R.id.balance_label)
    public TextView mBalanceLabel;

    @InjectView(R.id.balance_formual)
    TextView mBalanceFormual;

    @InjectView(R.id.squareup_record)
    View mSquareup;

    @InjectView(R.id.expense_record)
    View mExpense;

    private String groupId;

    /**
     * Read from the BALANCE extra; it is 0 when the extra is missing, which selects the formula
     * branch below.
     */
    private float balance;

    @Override
    public void onClick(View v) {
        Intent intent;
        switch(v.getId()) {
            
            case R.id.cancel:
                finish();
                break;

            case R.id.squareup_record:
                intent = new Intent(this, SquareupActivity.class);
                // Passes the group on so the next screen works on the same group.
                intent.putExtra("GROUP_ID", groupId);
                launchActivity(intent, true);
                break;

            case R.id.expense_record:
                intent = new Intent(this, ExpenseMineActivity.class);
                intent.putExtra("GROUP_ID", groupId);
                launchActivity(intent, true);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_balance);
        ButterKnife.inject(this);
        // Must come after ButterKnife.inject, since onNewIntent writes into the bound TextViews.
        onNewIntent(getIntent());

        mCancel.setOnClickListener(this);
        mSquareup.setOnClickListener(this);
        mExpense.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        groupId = intent.getStringExtra("GROUP_ID");
        balance = intent.getFloatExtra("BALANCE", 0);
        mBalanceText.setText(DecimalFormatUtil.formatAmount(balance));
        // Example: BALANCE 12.5 gives a green label and -3 a red one; exactly 0 sets neither label
        // text nor colour and instead reveals the formula line.
        if(balance  > 0) {
            mBalanceLabel.setTextColor(getResources().getColor(R.color.green_color_font));
            mBalanceLabel.setText("应收取");
        } else if(balance < 0) { 
            mBalanceLabel.setText("需支付");
            mBalanceLabel.setTextColor(getResources().getColor(R.color.red_color_font));
        } else {
            mBalanceFormual.setVisibility(View.VISIBLE);
            mBalanceFormual.setText("结算金额=累计支付-累计金额");
        }
    }
}
