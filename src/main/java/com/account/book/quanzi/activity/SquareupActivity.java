/*
 * A group's settle menu, with one choice for the user's own balance, one for the whole group, and
 * an online choice that only shows a toast. onCreate binds the views, reads GROUP_ID from the
 * starting intent and loads the current group from the GroupDataDAO service. Only then does it
 * register the click listeners. onClick checks the loaded balances first. With nothing to settle
 * it shows a reused one-button dialog; otherwise it starts SquareupPersonalActivity or
 * SquareupGroupActivity and passes on the same GROUP_ID.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.utils.UIUtils;
import com.account.book.quanzi.views.MessageDialog;

public class SquareupActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.back)
	ImageView mBackBtn;
	
	@InjectView(R.id.squreup_personal_id)
	LinearLayout mPersonalLayout;
	@InjectView(R.id.squreup_group_id)
	LinearLayout mGroupLayout;
	@InjectView(R.id.squreup_online_id)
	LinearLayout mOnlineLayout;
	
	private MessageDialog dialog;
	
	private String groupId;
	private GroupDataDAO groupDataDAO = null;
	
	private GroupListResponse.GroupData groupData;
	
	/**
	 * groupId stays null when the activity has no intent or the extra is absent, and that null is
	 * what gets passed on to the next screen.
	 */
	private void readGroupId() {
		Intent intent = getIntent();
		if (intent != null)
			groupId = intent.getStringExtra("GROUP_ID");
	}
	
	/**
	 * The dialog is built once and shows the message of each call.
	 */
	private MessageDialog createMessageDialog(String message) {
		if (dialog == null) {
			dialog = new MessageDialog(this);
			dialog.setButtonText("知道了");
		}
		dialog.setMessage(message);
		
		return dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.squreup_personal_id:
			// The returned index is -1 for a user not among the members, who has no balance.
			int memberIndex = super.getMyMemberIndex(groupData.members);
			if (memberIndex < 0 || groupData.members[memberIndex].balance == 0) {
				createMessageDialog("您的余额为零，不需要清账").show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SquareupPersonalActivity.class);
				intent.putExtra("GROUP_ID", groupId);
				startActivity(intent);
			}
			break;
		case R.id.squreup_group_id:
			// Starts true so that an empty member array counts as all zero and shows the dialog;
			// the &= below turns it false on the first nonzero balance, e.g. balances 0, 5, -5
			// give false.
			boolean allZero = true;
			for (GroupListResponse.GroupMember member : groupData.members) {
				allZero &= member.balance == 0;
			}
			if (allZero) {
				createMessageDialog("全员余额为零，不需要清账").show();
			} else {
				Intent intent = new Intent();
				intent.setClass(this, SquareupGroupActivity.class);
				intent.putExtra("GROUP_ID", groupId);
				startActivity(intent);
			}
			break;
		case R.id.squreup_online_id:
			UIUtils.showToast(this, R.string.opening);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_squareup);
		ButterKnife.inject(this);
		
		readGroupId();
		
		groupDataDAO = (GroupDataDAO)getSystemService("com.account.book.quanzi.dao.groupdatas");
		// groupData has to be loaded before the listeners are set, because both settle cases read
		// groupData.members as soon as a click arrives.
		groupData = groupDataDAO.getCurrentGroup();
		mPersonalLayout.setOnClickListener(this);
		mGroupLayout.setOnClickListener(this);
		mOnlineLayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
	}
	
}
