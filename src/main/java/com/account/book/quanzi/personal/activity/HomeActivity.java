package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.utils.AppPushManager;

/**
 * The main screen: the current book's page, with the book list in a side menu. Without a signed-in
 * user it opens LoginActivity instead.
 */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLoginInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        // The push service hands its client id to AppPushManager, which binds it to this user.
        startService(new Intent(this, AppPushManager.class));
    }
}
