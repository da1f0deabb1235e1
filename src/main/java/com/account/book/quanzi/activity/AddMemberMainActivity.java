/*
 * Menu screen offering three ways to add members to a group, forwarding the group to the chosen
 * screen. onCreate binds views, makes this activity the click listener of all four, and reads the
 * group id and name from the starting intent. onClick then builds an intent for
 * WxAddMemberActivity, carrying id and name, or for AddMemberActivity, carrying the id plus a TYPE
 * that picks its starting page. The key strings match AddMemberActivity's own constants, so that
 * screen reads them.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;

public class AddMemberMainActivity extends BaseActivity implements View.OnClickListener {
    public static String EXTRA_GROUP_ID = "GROUP_ID";
    public static String EXTRA_GROUP_NAME = "GROUP_NAME";
    public static String EXTRA_TYPE = "TYPE";

    @InjectView(R.id.wx_add_layout)
    RelativeLayout mWxAddLayout;

    @InjectView(R.id.manual_add_layout)
    RelativeLayout mManualAddLayout;

    @InjectView(R.id.address_book_add_layout)
    RelativeLayout mAddreassBookAddLayout;

    @InjectView(R.id.back)
    ImageView mBack;

    /**
     * Null until onNewIntent runs. It is passed on unchanged, so a missing extra reaches the next
     * screen as null.
     */
    String groupId = null;
    String groupName = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.wx_add_layout:
                Intent intent = new Intent(this, WxAddMemberActivity.class);
                intent.putExtra(EXTRA_GROUP_ID, groupId);
                intent.putExtra(EXTRA_GROUP_NAME, groupName);
                startActivitySlide(intent, true);
                break;
            case R.id.manual_add_layout: {
                Intent i = new Intent(AddMemberMainActivity.this, AddMemberActivity.class);
                i.putExtra(EXTRA_GROUP_ID, groupId);
                // TYPE 1 opens AddMemberActivity's add-by-user page; TYPE 0 its contacts page.
                i.putExtra(EXTRA_TYPE, 1);
                startActivitySlide(i, true);
                break;
            }
            case R.id.address_book_add_layout: {
                Intent i = new Intent(AddMemberMainActivity.this, AddMemberActivity.class);
                i.putExtra(EXTRA_GROUP_ID, groupId);
                i.putExtra(EXTRA_TYPE, 0);
                startActivitySlide(i, true);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_main);
        ButterKnife.inject(this);
        mWxAddLayout.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mManualAddLayout.setOnClickListener(this);
        mAddreassBookAddLayout.setOnClickListener(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
    }
}
