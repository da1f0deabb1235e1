/*
 * Shows a group's members in a list so the user can choose payers, costers or square-up members.
 * The choice is kept in a set that onNewIntent seeds from PayerCosterManager, and a tap on the
 * finish text writes it back. onCreate gets the DAO and the manager, adds a header row (member
 * count, select-all icon) and a footer (add member, select-all switch), then calls onNewIntent to
 * load the group and set the mode. In square-up mode the member at selfIndex is hidden, so rows at
 * or after that index show the next member. When the DAO reports a change, a message to a
 * main-looper handler refreshes the count, the rows and the selection.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.views.CircleImageView;
import com.account.book.quanzi.views.MessageDialog;
import com.account.book.quanzi.views.SlidButton;

import java.util.HashSet;
import java.util.Set;

public class AddPayerCosterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Footer switch. Each change is stored in preferences under SELECT_ALL_MEMBER, and onCreate
	 * restores it with a default of true.
	 */
	private SlidButton selectAllButton;

	@InjectView(R.id.title)
	TextView mTitleTextView;
	
	@InjectView(R.id.finish_text)
	TextView mFinishTextView;
	
	@InjectView(R.id.list_view)
	ListView mListView;
	
	private String groupId = null;
	
	/**
	 * Set from the SQUAREUP_CHOOSER extra. When true, the member at selfIndex is left out of the
	 * rows, the count and select-all.
	 */
	boolean squareUpChooser = false;

	private PayerCosterManager payerCosterManager = null;

	GroupListResponse.GroupData groupData = null;

	private GroupDataDAO groupDataDao = null;

	/**
	 * A HashSet, so adding a member who is already chosen changes nothing; handed to the manager
	 * when finish is tapped.
	 */
	private Set<GroupListResponse.GroupMember> selectedMembers = new HashSet<GroupListResponse.GroupMember>();
	
	private boolean advance;

	/**
	 * When true, the selection is seeded from and saved as payers; when false, as costers.
	 */
	private boolean selectPayer = false;

	/**
	 * Index into groupData.members of the member hidden in square-up mode; set in onNewIntent.
	 */
	int selfIndex;

	MemberAdapter memberAdapter = new MemberAdapter(this);
	
	private View headerView = null;
	
	private View footerView = null;

	private TextView memberCountView = null;
	
	private View addMemberView;
	
	private View hintView;

	private GroupDataChangeListenerImpl changeListener = new GroupDataChangeListenerImpl(this);

	private SharedPreferences prefs;

	SharedPreferences.Editor prefsEditor;
	
	private ImageView selectAllIcon = null;

	private View backView = null;
	
	private MessageDialog messageDialog = null;

	/**
	 * Bound to the main looper, so the refresh that follows a DAO change runs on the UI thread.
	 */
	Handler handler = new GroupDataChangedHandler(this, Looper.getMainLooper());

	/**
	 * Called after every change to selectedMembers: it updates the chosen count on the finish
	 * label and the header's all-selected icon.
	 */
	final void refreshSelection() {
		mFinishTextView.setText(String.format(getString(R.string.select_finish_count), selectedMembers.size()));
		if (isAllSelected()) {
			selectAllIcon.setImageResource(R.drawable.member_selected);
		} else {
			selectAllIcon.setImageResource(R.drawable.member_unselected);
		}
	}
	
	/**
	 * Compares counts only. With 5 members in square-up mode, 4 chosen counts as all; otherwise
	 * all 5 are needed.
	 */
	private boolean isAllSelected() {
		return squareUpChooser ? selectedMembers.size() == groupData.getMemberCount() - 1 : selectedMembers.size() == groupData.getMemberCount();
	}

	/**
	 * text1 always holds the full count. Square-up mode shows one fewer, so 6 members display as
	 * 5.
	 */
	final void updateMemberCount() {
		String text1 = String.format(getString(R.string.all_members_count), groupData.getMemberCount());
		String text2 = text1;
		if (squareUpChooser)
			text2 = String.format(getString(R.string.all_members_count), (groupData.getMemberCount() - 1));
		memberCountView.setText(text2);
	}

	/**
	 * Built on first use and reused; shown when finish is tapped with nothing chosen.
	 */
	private MessageDialog getMessageDialog() {
		if (messageDialog == null) {
			messageDialog = new MessageDialog(this);
			messageDialog.setMessage("请至少选择一个成员");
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

	public void selectMember(GroupListResponse.GroupMember member) {
		selectedMembers.add(member);
		refreshSelection();
	}

	public void clearSelection() {
		selectedMembers.clear();
		refreshSelection();
	}

	public void deselectMember(GroupListResponse.GroupMember member) {
		selectedMembers.remove(member);
		refreshSelection();
	}

	public boolean isSelected(GroupListResponse.GroupMember member) {
		return selectedMembers.contains(member);
	}

	/**
	 * The listener is dropped here as well as in onDestroy, so the DAO stops calling in once the
	 * screen closes.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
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

	/**
	 * A single listener serves several views; each branch matches by view identity.
	 */
	@Override
	public void onClick(View v) {
		if (v == mFinishTextView) {
			// An empty choice is refused, so this path never hands the manager an empty set.
			if (selectedMembers.size() == 0) {
				getMessageDialog().show();
				return;
			}
			// Stores the set as payers or costers according to selectPayer, then closes the
			// screen.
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
		// The header row toggles: if every listed member is chosen it clears them all, otherwise
		// it selects all. The whole list is then redrawn so each row's icon matches.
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
		payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		setContentView(R.layout.activity_add_payer_coster);
		prefs = getAppPreferences();
		prefsEditor = prefs.edit();
		// Must follow setContentView, or the injected ids cannot be found.
		ButterKnife.inject(this);
		mFinishTextView.setOnClickListener(this);
		
		headerView = getLayoutInflater().inflate(R.layout.add_payer_coster_header, null);
		memberCountView = (TextView) headerView.findViewById(R.id.member_count);
		selectAllIcon = (ImageView) headerView.findViewById(R.id.select_all_icon);
		// The header is added before setAdapter, so member rows start at list position 1;
		// onItemClick subtracts that offset.
		mListView.addHeaderView(headerView);
		footerView = getLayoutInflater().inflate(R.layout.add_payer_coster_footer, null);
		addMemberView = footerView.findViewById(R.id.add_member_layout);

		hintView = footerView.findViewById(R.id.footer_hint);

		
		selectAllButton = (SlidButton) footerView.findViewById(R.id.select_all_switch);
		selectAllButton.setOnClickListener(this);
		selectAllButton.setOnChangedListener(new SelectAllMemberListener(this));
		selectAllButton.setNowChoose(prefs.getBoolean("SELECT_ALL_MEMBER", true));
		
		addMemberView.setOnClickListener(this);
		mListView.addFooterView(footerView);
		mListView.setAdapter(memberAdapter);
		mListView.setOnItemClickListener(this);
		footerView.setOnClickListener(this);
		headerView.setOnClickListener(this);

		backView = findViewById(R.id.back);
		backView.setOnClickListener(this);

		// onNewIntent, called next, registers the same listener again before doing the first load.
		groupDataDao.registerListener(changeListener);
		onNewIntent(getIntent());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only member rows carry a ViewHolder tag. Taps on the header and footer rows are ignored
		// here.
		if (view.getTag() != null && ViewHolder.class.isInstance(view.getTag())) {
			// position 0 is the header; in square-up mode the member at selfIndex is not listed
			int pos = position - 1;
			// With selfIndex 1: position 1 gives pos 0, which is member 0; position 2 gives pos 1,
			// which is shifted to member 2.
			pos = squareUpChooser && pos >= selfIndex ? pos + 1 : pos;
			GroupListResponse.GroupMember member = groupData.members[pos];
			if (isSelected(member)) {
				deselectMember(member);
			} else {
				selectMember(member);
			}
			// Rebinds only the tapped row rather than redrawing the list.
			memberAdapter.bindViewHolder((ViewHolder) view.getTag(), member);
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
			mTitleTextView.setText(getString(R.string.select_squareup_member_title));
			// In square-up mode the footer is hidden, along with its add-member row and switch.
			footerView.setVisibility(View.INVISIBLE);
			selfIndex = findSelfIndex(groupData.members);

		} else if (selectPayer) {
			if (advance)
				mTitleTextView.setText(getString(R.string.select_keeper_title));
			else
				mTitleTextView.setText(getString(R.string.select_payer_title));
			hintView.setVisibility(View.INVISIBLE);
		} else {
			if (advance) {
				mTitleTextView.setText(getString(R.string.select_prepayer_title));
			} else {
				mTitleTextView.setText(getString(R.string.select_consumer_title));
			}
		}

		// Rebuilds the set from the manager, reading payer or coster status according to
		// selectPayer.
		selectedMembers.clear();
		for (int i = 0; i < this.groupData.getMemberCount(); i++) {
			GroupListResponse.GroupMember member = this.groupData.members[i];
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

		// Redraws after groupData and the mode have changed, so getCount returns the new row
		// count.
		memberAdapter.notifyDataSetChanged();
		updateMemberCount();
		refreshSelection();
	}

	/**
	 * Message 1 means the shown group changed; it refreshes the count, the rows and the selection,
	 * in that order. Other codes are ignored.
	 */
	static class GroupDataChangedHandler extends Handler {

		final AddPayerCosterActivity activity;

		GroupDataChangedHandler(AddPayerCosterActivity addPayerCosterActivity, Looper looper) {
			super(looper);
			this.activity = addPayerCosterActivity;
		}

		@Override
		public void dispatchMessage(Message message) {
			switch (message.what) {
				// group data changed
				case 1:
					this.activity.updateMemberCount();
					this.activity.memberAdapter.notifyDataSetChanged();
					this.activity.refreshSelection();
					return;
				default:
					return;
			}
		}
	}

	/**
	 * Writes each switch change to preferences at once with commit.
	 */
	static class SelectAllMemberListener implements SlidButton.OnChangedListener {

		final AddPayerCosterActivity activity;

		SelectAllMemberListener(AddPayerCosterActivity addPayerCosterActivity) {
			activity = addPayerCosterActivity;
		}

		@Override
		public void onChanged(boolean checkState) {
			activity.prefsEditor.putBoolean("SELECT_ALL_MEMBER", checkState);
			activity.prefsEditor.commit();
		}
	}

	/**
	 * Acts only when the changed object is the same instance as the shown groupData, and passes
	 * the work to the main-thread handler.
	 */
	static class GroupDataChangeListenerImpl extends GroupDataDAO.GroupDataChangeListenerAdapter {

		final AddPayerCosterActivity activity;

		GroupDataChangeListenerImpl(AddPayerCosterActivity addPayerCosterActivity) {
				activity = addPayerCosterActivity;
		}

		@Override
		public void onGroupDataChanged(GroupListResponse.GroupData groupData) {
				if (groupData == activity.groupData) {
						activity.handler.sendEmptyMessage(1);
				}
		}
	}

	static class MemberAdapter extends BaseAdapter {

			final AddPayerCosterActivity activity;

		MemberAdapter(AddPayerCosterActivity addPayerCosterActivity) {
				activity = addPayerCosterActivity;
		}

		@Override
		public int getCount() {
				// Zero rows until groupData is loaded, and one fewer in square-up mode.
				return activity.groupData == null ? 0 : activity.squareUpChooser ? activity.groupData.getMemberCount() - 1 : activity.groupData.getMemberCount();
		}

		@Override
		public Object getItem(int i) {
				return null;
		}

		@Override
		public long getItemId(int i) {
				return 0;
		}

		/**
		 * Used by getView and by onItemClick. The icon shows whether the member is in
		 * selectedMembers right now.
		 */
		public void bindViewHolder(ViewHolder viewHolder, GroupListResponse.GroupMember groupMember) {
				viewHolder.header.loadImage(groupMember.avatar, activity.getImageLoader());
				viewHolder.name.setText(groupMember.name);
				viewHolder.phone.setText(groupMember.getMobileStr());
				if (activity.isSelected(groupMember)) {
						viewHolder.select.setImageResource(R.drawable.member_selected);
				} else {
						viewHolder.select.setImageResource(R.drawable.member_unselected);
				}
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
				ViewHolder viewHolder;
				GroupListResponse.GroupMember groupMember = activity.groupData.members[i];
				// Rows are recycled. A new row gets an injected ViewHolder stored as its tag,
				// which onItemClick uses to recognise member rows.
				if (view == null) {
						view = activity.getLayoutInflater().inflate(R.layout.add_payer_coster_item, null);
						viewHolder = new ViewHolder(activity);
						ButterKnife.inject(viewHolder, view);
						view.setTag(viewHolder);
				} else {
						viewHolder = (ViewHolder) view.getTag();
				}
				GroupListResponse.GroupMember groupMember2 = activity.groupData.members[i];
				// in square-up mode the member at selfIndex is skipped
				if (activity.squareUpChooser && i >= activity.selfIndex) {
						// With selfIndex 0, row 0 shows member 1.
						groupMember2 = activity.groupData.members[i + 1];
				}
				bindViewHolder(viewHolder, groupMember2);
				return view;
		}
	}

	/**
	 * Its fields are filled by ButterKnife.inject(viewHolder, view) in getView.
	 */
	public static class ViewHolder {

			@InjectView(R.id.head)
			CircleImageView header;

			@InjectView(R.id.name_text)
			TextView name;

			@InjectView(R.id.phone)
			TextView phone;

			@InjectView(R.id.select)
			ImageView select;

		final AddPayerCosterActivity activity;

		public ViewHolder(AddPayerCosterActivity activity) {
				this.activity = activity;
		}
	}
}
