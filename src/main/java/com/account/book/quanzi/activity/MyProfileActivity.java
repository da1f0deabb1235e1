/*
 * On each resume it reads the stored user and the tourist state. A tourist sees only the sign-in
 * entry; anyone else sees the profile block with name, mobile and avatar. Tapping sign-in opens
 * LoginActivity, and either button then finishes this screen.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.tourist.TouristModel;
import com.account.book.quanzi.utils.ImageTools;

/**
 * My profile: the signed-in user's avatar, name and mobile; a tourist gets a sign-in text instead.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so the views follow the stored user every time
        // the screen comes back to the front.
        LoginInfoDAO.LoginInfo loginInfo = getLoginInfo();
        boolean tourist = TouristModel.isTourist(this);
        findViewById(R.id.login).setVisibility(tourist ? View.VISIBLE : View.GONE);
        findViewById(R.id.profile).setVisibility(tourist ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.names)).setText(loginInfo.name);
        ((TextView) findViewById(R.id.phone)).setText(loginInfo.getMobileStr());
        ImageTools.displayImage(loginInfo.avatar230, (ImageView) findViewById(R.id.avatar));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Runs for both buttons, after LoginActivity has been started when that was the tap.
        finish();
    }
}
