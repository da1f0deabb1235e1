/*
 * Shows two switches backed by the app preferences SELECT_ALL_MEMBER and SHOW_SUCESS_PAGER, and
 * both start at true when unset. A click toggles a switch, and its change listener writes the new
 * state through one shared editor and commits it at once.
 */
package com.account.book.quanzi.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.SlidButton;

/**
 * 系统设置页面
 * 
 * 1、是否默认选中所有成员
 * 2、是否显示成功页面
 *
 */
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener{
	
	private SlidButton selectAllSwitch;
	
	private SlidButton showSuccessSwitch;
	
	private ImageView backButton;
	
	private SharedPreferences prefs;
	
	/**
	 * One editor serves both listeners, and each commit writes whatever that listener has just
	 * put.
	 */
	SharedPreferences.Editor editor;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		
		prefs = getAppPreferences();
		editor = prefs.edit();
		
		selectAllSwitch = (SlidButton)findViewById(R.id.select_all_switch);
		showSuccessSwitch = (SlidButton)findViewById(R.id.complex_suces_page);
		backButton = (ImageView)findViewById(R.id.btn_back);
		
		// The change listener is attached only after this call, so even if setNowChoose fires
		// change events, the initial value is not written back.
		selectAllSwitch.setNowChoose(prefs.getBoolean("SELECT_ALL_MEMBER", true));
		selectAllSwitch.setOnClickListener(this);
		backButton.setOnClickListener(this);
		selectAllSwitch.setOnChangedListener(new SelectAllMemberListener(this));
		
		showSuccessSwitch.setNowChoose(prefs.getBoolean("SHOW_SUCESS_PAGER", true));
		showSuccessSwitch.setOnClickListener(this);
		showSuccessSwitch.setOnChangedListener(new ShowSuccessPageListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.select_all_switch:
			// This handler writes no preferences itself; the saved value changes only through the
			// OnChangedListener set in onCreate.
			selectAllSwitch.toggle();
			break;

		case R.id.complex_suces_page:
			showSuccessSwitch.toggle();
			break;
			
		case R.id.btn_back:
			finish();
			break;
		}
	}

	static class SelectAllMemberListener implements SlidButton.OnChangedListener {
		final AccountSettingActivity activity;

		SelectAllMemberListener(AccountSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(boolean checkState) {
			// commit writes synchronously, so the value is stored before any screen opened next
			// reads it.
			activity.editor.putBoolean("SELECT_ALL_MEMBER", checkState);
			activity.editor.commit();
		}
	}

	static class ShowSuccessPageListener implements SlidButton.OnChangedListener {
		final AccountSettingActivity activity;

		ShowSuccessPageListener(AccountSettingActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(boolean checkState) {
			// The success screen reads this same key and shows its check mark when the value is
			// false.
			activity.editor.putBoolean("SHOW_SUCESS_PAGER", checkState);
			activity.editor.commit();
		}
	}
}
