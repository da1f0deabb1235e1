/*
 * Shows the integer scoreSum extra followed by "分", or "0分" when the extra is absent; back closes
 * the screen.
 */
package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * My score (extra scoreSum).
 */
public class ScoreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.score_sum)).setText(getIntent().getIntExtra("scoreSum", 0) + "分");
    }
}
