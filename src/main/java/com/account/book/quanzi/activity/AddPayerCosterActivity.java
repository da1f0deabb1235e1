package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SlidButton;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets the user pick payers or costers from a group's members and hands the set to
 * PayerCosterManager on Finish. In square-up mode the member at selfIndex is left out of the list.
 */
public class AddPayerCosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private SlidButton selectAllButton;

	@InjectView(2131230759)
	TextView mTitleTextView;
	
	@InjectView(2131230900)
	TextView mFinishTextView;
	
	@InjectView(2131230899)
	ListView mListView;
	
	private String groupId = null;
	
	boolean squareUpChooser = false;

	private PayerCosterManager payerCosterManager = null;

	GroupListResponse$GroupData groupData = null;

	private GroupDataDAO groupDataDao = null;

	/**
	 * A HashSet, so adding a member twice keeps one entry. Membership goes by the member type's
	 * equals and hashCode.
	 */
	private Set<GroupListResponse$GroupMember> selectedMembers = new HashSet<GroupListResponse$GroupMember>();
	
	private boolean advance;

	private boolean selectPayer = false;

	int selfIndex;

	AddPayerCosterActivity$MemberAdapter memberAdapter = new AddPayerCosterActivity$MemberAdapter(this);
	
	private View headerView = null;
	
	private View footerView = null;

	private TextView memberCountView = null;
	
	private View addMemberView;
	
	private View hintView;

	private AddPayerCosterActivity$GroupDataChangeListenerImpl changeListener = new AddPayerCosterActivity$GroupDataChangeListenerImpl(this);

	private SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;
	
	private ImageView selectAllIcon = null;

	private View backView = null;
	
	private MessageDialog messageDialog = null;

	/**
	 * Runs on the main looper, so group data changes reported from any thread update views on the
	 * UI thread.
	 */
	Handler handler = new AddPayerCosterActivity$1(this, Looper.getMainLooper());

	/**
	 * Call this after every change to selectedMembers. It keeps the Finish label's count and the
	 * header's select-all icon in step with the set.
	 */
	final void refreshSelection() {
		mFinishTextView.setText(String.format(getString(2131361886), selectedMembers.size()));
		if (isAllSelected()) {
			selectAllIcon.setImageResource(2130837586);
		} else {
			selectAllIcon.setImageResource(2130837585);
		}
	}
	
	private boolean isAllSelected() {
		return squareUpChooser ? selectedMembers.size() == groupData.getMemberCount() - 1 : selectedMembers.size() == groupData.getMemberCount();
	}

	/**
	 * In square-up mode one fewer member is listed, so the count drops by one: 5 members show as
	 * 4.
	 */
	final void updateMemberCount() {
		String text1 = String.format(getString(2131361850), groupData.getMemberCount());
		String text2 = text1;
		if (squareUpChooser)
			text2 = String.format(getString(2131361850), (groupData.getMemberCount() - 1));
		memberCountView.setText(text2);
	}

	/**
	 * Built on first use and reused after that. It is shown when Finish is tapped with nothing
	 * selected.
	 */
	private MessageDialog getMessageDialog() {
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this);
			messageDialog.setMessage((CharSequence) "请至少选择一个成员");
		}
		return messageDialog;
	}

	/**
	 * Members that are already selected stay as single entries because the set drops duplicates.
	 * In square-up mode the unlisted member at selfIndex stays out.
	 */
	public void selectAll() {
		for (int i = 0; i < groupData.members.length; i++) {
			if (!squareUpChooser || i != selfIndex) {
				selectedMembers.add(groupData.members[i]);
			}
		}
		refreshSelection();
	}

	public void selectMember(GroupListResponse$GroupMember member) {
		selectedMembers.add(member);
		refreshSelection();
	}

	public void clearSelection() {
		selectedMembers.clear();
		refreshSelection();
	}

	public void deselectMember(GroupListResponse$GroupMember member) {
		selectedMembers.remove(member);
		refreshSelection();
	}

	public boolean isSelected(GroupListResponse$GroupMember member) {
		return selectedMembers.contains(member);
	}

	@Override
	public void finish() {
		// The transition must follow super.finish() to apply to this exit. Unregistering stops the
		// DAO from calling back into a finished activity.
		super.finish();
		overridePendingTransition(2130968588, 2130968591);
		groupDataDao.unregisterListener(changeListener);
	}

	/**
	 * Destroyed without finish, as on rotation, the DAO must not keep calling into this activity.
	 */
	@Override
	protected void onDestroy() {
		groupDataDao.unregisterListener(changeListener);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == mFinishTextView) {
			// Because of this return, the manager is never given an empty selection.
			if (selectedMembers.size() == 0) {
				getMessageDialog().show();
				return;
			}
			payerCosterManager.setSelectedMembers(selectedMembers, selectPayer);
			finish();
		}

		if (v == addMemberView) {
			Intent local = new Intent(this, AddMemberActivity.class);
			local.putExtra(AddMemberActivity.EXTRA_GROUP_ID, groupId);
			startActivity(local, true);
		}
		if (v == selectAllButton) {
			selectAllButton.toggle();
		}
		// The header switches between all and none. Rows are redrawn because each one shows its
		// own selected icon.
		if (v == headerView) {
			if (isAllSelected()) {
				clearSelection();
			} else {
				selectAll();
			}
			memberAdapter.notifyDataSetChanged();
		}
		if (v == backView) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both services are fetched before onNewIntent, which reads from them.
		payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		setContentView(2130903091);
		prefs = getAppPreferences();
		prefsEditor = prefs.edit();
		ButterKnife.inject(this);
		mFinishTextView.setOnClickListener(this);
		
		headerView = getLayoutInflater().inflate(2130903140, null);
		memberCountView = (TextView) headerView.findViewById(2131230821);
		selectAllIcon = (ImageView) headerView.findViewById(2131230988);
		mListView.addHeaderView(headerView);
		footerView = getLayoutInflater().inflate(2130903139, null);
		addMemberView = footerView.findViewById(2131230806);

		hintView = footerView.findViewById(2131230815);

		
		selectAllButton = (SlidButton) footerView.findViewById(2131230987);
		selectAllButton.setOnClickListener(this);
		selectAllButton.setOnChangedListener(new AddPayerCosterActivity$2(this));
		// Restores the last saved toggle state and defaults to on. Later changes are saved by the
		// listener set just above.
		selectAllButton.setNowChoose(prefs.getBoolean("SELECT_ALL_MEMBER", true));
		
		addMemberView.setOnClickListener(this);
		mListView.addFooterView(footerView);
		mListView.setAdapter(memberAdapter);
		mListView.setOnItemClickListener(this);
		footerView.setOnClickListener(this);
		headerView.setOnClickListener(this);

		backView = findViewById(2131230814);
		backView.setOnClickListener(this);

		groupDataDao.registerListener(changeListener);
		// Called last because it writes to the title, footer and hint views, which must already be
		// inflated and injected.
		onNewIntent(getIntent());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header and footer rows carry no ViewHolder tag, so clicks on them are ignored here.
		if (view.getTag() != null && AddPayerCosterActivity$ViewHolder.class.isInstance(view.getTag())) {
			// position 0 is the header; in square-up mode the member at selfIndex is not listed
			int pos = position - 1;
			// With selfIndex 2, rows at positions 1, 2 and 3 map to members 0, 1 and 3.
			pos = squareUpChooser && pos >= selfIndex ? pos + 1 : pos;
			GroupListResponse$GroupMember member = groupData.members[pos];
			if (isSelected(member)) {
				deselectMember(member);
			} else {
				selectMember(member);
			}
			memberAdapter.bindViewHolder((AddPayerCosterActivity$ViewHolder) view.getTag(), member);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		groupDataDao.registerListener(changeListener);
		groupId = intent.getStringExtra("GROUP_ID");
		squareUpChooser = intent.getBooleanExtra("SQUAREUP_CHOOSER", false);
		groupData = groupDataDao.getGroupData(groupId);
		selectPayer = intent.getBooleanExtra("IS_SELECT_PAYER", false);
		advance = intent.getBooleanExtra("IS_ADVANCE", false);

		if (squareUpChooser) {
			mTitleTextView.setText(getString(2131361853));
			// Hides the add-member and select-all controls, which live in the footer.
			footerView.setVisibility(View.INVISIBLE);
			selfIndex = findSelfIndex(groupData.members);

		} else if (selectPayer) {
			if (advance)
				mTitleTextView.setText(getString(2131361854));
			else
				mTitleTextView.setText(getString(2131361855));
			hintView.setVisibility(View.INVISIBLE);
		} else {
			if (advance) {
				mTitleTextView.setText(getString(2131361856));
			} else {
				mTitleTextView.setText(getString(2131361852));
			}
		}

		// Cleared first so a selection from an earlier intent does not carry over. It is then
		// rebuilt from the manager: payers when selecting payers, costers otherwise.
		selectedMembers.clear();
		for (int i = 0; i < this.groupData.getMemberCount(); i++) {
			GroupListResponse$GroupMember member = this.groupData.members[i];
			if (selectPayer) {
				if (payerCosterManager.isPayer(member.id)) {
					selectedMembers.add(member);
				}
			} else {
				if (payerCosterManager.isCoster(member.id)) {
					selectedMembers.add(member);
				}
			}
		}

		memberAdapter.notifyDataSetChanged();
		updateMemberCount();
		refreshSelection();
	}
}
