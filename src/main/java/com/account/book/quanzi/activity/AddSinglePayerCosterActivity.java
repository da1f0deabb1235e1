/*
 * Lets the user pick one member of the current group, excluding the member at selfIndex, and
 * stores that member through PayerCosterManager with the false flag. A tap marks the row, closes
 * the screen and writes the choice. The group comes from the DAO's current group; the GROUP_ID
 * extra is only stored.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.HashSet;
import java.util.Set;

public class AddSinglePayerCosterActivity extends BaseActivity implements View.OnClickListener {

	GroupListResponse.GroupData groupData;

	int selfIndex;

	PayerCosterManager payerCosterManager = null;

	@InjectView(R.id.list_view)
	ListView listView;

	private String groupId;

	private GroupDataDAO groupDataDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_single_payer_coster);
		ButterKnife.inject(this);
		onNewIntent(getIntent());
		// onNewIntent has already run here, but it only reads groupId, so fetching the services
		// afterwards is fine.
		groupDataDao = (GroupDataDAO) getSystemService("com.account.book.quanzi.dao.groupdatas");
		payerCosterManager = (PayerCosterManager) getSystemService("com.account.book.quanzi.daos.payercoster");
		groupData = groupDataDao.getCurrentGroupData();
		// Computed once; the adapter and the click listener both skip this member.
		selfIndex = findSelfIndex(groupData.members);
		// Created after groupData is set, so getCount sees the loaded group.
		adapter = new MyAdapter(this);
		mBack.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MemberClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		groupId = intent.getStringExtra("GROUP_ID");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Gets the single tapped member just before the screen closes.
	 */
	Set<GroupListResponse.GroupMember> selectedMembers = new HashSet<GroupListResponse.GroupMember>();

	private MyAdapter adapter;

	@InjectView(R.id.back)
	ImageView mBack;

	static class MemberClickListener implements AdapterView.OnItemClickListener {

		final AddSinglePayerCosterActivity activity;

		MemberClickListener(AddSinglePayerCosterActivity addSinglePayerCosterActivity) {
			activity = addSinglePayerCosterActivity;
		}

		/**
		 * There is no header, so positions map straight to members. With selfIndex 2, position 1
		 * gives member 1 and position 2 gives member 3.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			MyAdapter.ViewHolder holder = (MyAdapter.ViewHolder) view.getTag();
			holder.select.setImageResource(R.drawable.single_selected);
			// finish only schedules the close, so the lines after it still store the choice.
			activity.finish();
			// the member at selfIndex is not listed
			if (position < activity.selfIndex)
				activity.selectedMembers.add(activity.groupData.members[position]);
			else
				activity.selectedMembers.add(activity.groupData.members[position + 1]);
			activity.payerCosterManager.setSelectedMembers(activity.selectedMembers, false);
		}
	}

	static class MyAdapter extends BaseAdapter {

		final AddSinglePayerCosterActivity activity;

		MyAdapter(AddSinglePayerCosterActivity addSinglePayerCosterActivity) {
			activity = addSinglePayerCosterActivity;
		}

		@Override
		public int getCount() {
			// One row fewer than there are members, because self is hidden; zero while groupData
			// is null.
			return activity.groupData == null ? 0 : activity.groupData.getMemberCount() - 1;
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
		 * Every row starts with the unselected icon; a row shows as selected only when it is
		 * tapped.
		 */
		private void bindViewHolder(ViewHolder holder, GroupListResponse.GroupMember member) {
			holder.header.loadImage(member.avatar, activity.getImageLoader());
			holder.name.setText(member.name);
			holder.phone.setText(member.getMobileStr());
			holder.select.setImageResource(R.drawable.single_unselected);
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			// New rows are filled through findViewById and keep their holder in the tag for reuse
			// and for onItemClick.
			if (view == null) {
				view = View.inflate(activity, R.layout.add_single_payer_coster_item, null);
				holder = new ViewHolder(this);
				holder.header = (CircleImageView) view.findViewById(R.id.head);
				holder.name = (TextView) view.findViewById(R.id.name_text);
				holder.phone = (TextView) view.findViewById(R.id.phone);
				holder.select = (ImageView) view.findViewById(R.id.select);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			if (activity.groupData != null) {
				// the member at selfIndex is skipped
				if (i < activity.selfIndex)
					bindViewHolder(holder, activity.groupData.members[i]);
				else
					bindViewHolder(holder, activity.groupData.members[i + 1]);
			}
			return view;
		}

		public static class ViewHolder {
			CircleImageView header;

			TextView name;

			TextView phone;

			ImageView select;

			final MyAdapter adapter;

			public ViewHolder(MyAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
