package com.account.book.quanzi.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.utils.kt.DateExtKt;

/**
 * My VIP membership: until when it runs, or "未开通"; and my score (extra scoreSum). Membership
 * is not sold in this app.
 */
public class VipMyProfileActivity_ extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_my_profile);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        LoginInfoDAO.LoginInfo me = getLoginInfo();
        ((TextView) findViewById(R.id.name)).setText(me.name);
        LoginInfoDAO.LoginInfo.VIPInfo vip = me.vipInfo;
        ((TextView) findViewById(R.id.vip_state)).setText(vip != null && vip.state == 1
                ? "有效期至：" + DateExtKt.formatDotDate(Long.parseLong(vip.expireTime)) : "未开通");
        ((TextView) findViewById(R.id.score_sum)).setText(getIntent().getIntExtra("scoreSum", 0) + "分");
    }
}
