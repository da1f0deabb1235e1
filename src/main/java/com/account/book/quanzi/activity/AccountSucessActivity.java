/*
 * Offers three actions for one group, whose id and name arrive as intent extras: record an entry,
 * add members, or close. It also has a check that controls whether this page shows again. The
 * field showSuccessPage always holds the opposite of the stored SHOW_SUCESS_PAGER preference, and
 * each toggle flips the field, saves its negation and updates the icon.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;

/**
 * 记账动成功后页面显示
 * 
 * 1、点击记录账目
 * 2、点击添加成员
 * 3、点击不再显示
 */

public class AccountSucessActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * This key carries the group name both ways: onNewIntent reads it, and the add-member action
	 * passes it on to WxAddMemberActivity.
	 */
	public static String EXTRA_GROUP_NAME = "GROUP_NAME";
	
	private View closeButton;
	
	private View recorderButton;
	
	private View addMemberButton;
	
	private View toggleButton;
	
	private ImageView toggleIcon;
	
	private boolean showSuccessPage;
	
	private SharedPreferences prefs;
	
	private SharedPreferences.Editor editor;
	
	private String groupId = null;
	
	private String groupName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_sucess);
		
		closeButton = findViewById(R.id.btn_close);
		toggleIcon = (ImageView)findViewById(R.id.check_btn);
		recorderButton = findViewById(R.id.btn_record_book);
		addMemberButton = findViewById(R.id.btn_add_member);
		toggleButton = findViewById(R.id.toggle_button);
		
		toggleButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		toggleIcon.setOnClickListener(this);
		recorderButton.setOnClickListener(this);
		addMemberButton.setOnClickListener(this);
		
		prefs = getAppPreferences();
		editor = prefs.edit();
		
		//选中则为false
		showSuccessPage = !prefs.getBoolean("SHOW_SUCESS_PAGER", true);
		
		if(showSuccessPage){
			toggleIcon.setImageResource(R.drawable.rice_sel);
		}else{
			toggleIcon.setImageResource(R.drawable.rice_no_sel);
		}
		
		onNewIntent(getIntent());
	}

	@Override
	public void onClick(View view) {
		Intent intent = null;
		
		switch (view.getId()) {
		case R.id.btn_close:
			finish();
			break;
			
		case R.id.check_btn:
		case R.id.toggle_button:
			showSuccessPage = !showSuccessPage;
			// Saving the negation keeps the preference opposite to the field; if the field becomes
			// true, SHOW_SUCESS_PAGER is saved as false.
			editor.putBoolean("SHOW_SUCESS_PAGER", !showSuccessPage);
			editor.commit();
			
			//选中则为false
			if(showSuccessPage){
				toggleIcon.setImageResource(R.drawable.rice_sel);
			}else{
				toggleIcon.setImageResource(R.drawable.rice_no_sel);
			}
			break;
		case R.id.btn_record_book:
			intent = new Intent(this , RecorderActivity.class);
			// groupId is null when the launching intent had no GROUP_ID extra, and it is passed on
			// unchanged.
			intent.putExtra("GROUP_ID", groupId);
			startIntent(intent, true);
			break;
			
		case R.id.btn_add_member:
			intent = new Intent(this , WxAddMemberActivity.class);
			intent.putExtra("GROUP_ID", groupId);
			intent.putExtra(EXTRA_GROUP_NAME, groupName);
			startIntent(intent, true);
			break;
		}
	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// onCreate also calls this, so the id and name first come from the launching intent and
		// are replaced whenever a new intent arrives.
		groupId = intent.getStringExtra("GROUP_ID");
		groupName = intent.getStringExtra(EXTRA_GROUP_NAME);
	}

}
