package com.account.book.quanzi.personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;

/**
 * My accounts. For now only its title.
 */
public class MyAccountActivity_ extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.my_account);
        setContentView(title);
    }
}
