package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Picks one member from the current group, leaving out the member at selfIndex, and passes it to
 * PayerCosterManager.
 */
public class AddSinglePayerCosterActivity extends BaseActivity implements View.OnClickListener {

	GroupListResponse$GroupData groupData;

	int selfIndex;

	PayerCosterManager payerCosterManager = null;

	@InjectView(2131230899)
	ListView listView;

	private String groupId;

	private GroupDataDAO groupDataDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903090);
		ButterKnife.inject(this);
		// groupId is read here, but the list below uses getCurrentGroupData rather than a lookup
		// by groupId.
		onNewIntent(getIntent());
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
		groupData = groupDataDao.getCurrentGroupData();
		// selfIndex is set before the list gets its adapter, because row binding offsets member
		// indices by it.
		selfIndex = findSelfIndex(groupData.members);
		adapter = new AddSinglePayerCosterActivity$MyAdapter(this);
		mBack.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddSinglePayerCosterActivity$1(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		groupId = intent.getStringExtra("GROUP_ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Matches the ID bound to mBack, the only view given this listener.
		case 2131230814:
			finish();
			break;
		default:
			break;
		}
	}

	Set<GroupListResponse$GroupMember> selectedMembers = new HashSet<GroupListResponse$GroupMember>();

	private AddSinglePayerCosterActivity$MyAdapter adapter;

	@InjectView(2131230814)
	ImageView mBack;

}
