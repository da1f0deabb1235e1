// Stand-in for the app's purchase screen (purchases are not rebuilt): the purchase always answers unpaid.
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;

/**
 * Offers to unlock more books; buying answers unpaid, so nothing is unlocked.
 */
public class UnlockFeatureActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_feature);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            toast(R.string.unlock_unpaid);
        } else {
            finish();
        }
    }
}
