package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;
import com.account.book.quanzi.views.CircleImageView;

/**
 * Lists every member of the current group except the one at selfIndex.
 */
class AddSinglePayerCosterActivity$MyAdapter extends BaseAdapter {

	final AddSinglePayerCosterActivity activity;

	AddSinglePayerCosterActivity$MyAdapter(AddSinglePayerCosterActivity addSinglePayerCosterActivity) {
		activity = addSinglePayerCosterActivity;
	}

	@Override
	public int getCount() {
		// Shows one row fewer than there are members, so 4 members give 3 rows. Returns 0 while
		// groupData is null.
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

	private void bindViewHolder(AddSinglePayerCosterActivity$MyAdapter$ViewHolder holder, GroupListResponse$GroupMember member) {
		holder.header.loadImage(member.avatar, activity.getImageLoader());
		holder.name.setText(member.name);
		holder.phone.setText(member.getMobileStr());
		// Every row shows the same icon. The choice is made on click rather than tracked per row.
		holder.select.setImageResource(2130837639);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		AddSinglePayerCosterActivity$MyAdapter$ViewHolder holder;
		// A new row is inflated only when there is no recycled view to reuse.
		if (view == null) {
			view = View.inflate(activity, 2130903137, null);
			holder = new AddSinglePayerCosterActivity$MyAdapter$ViewHolder(this);
			holder.header = (CircleImageView) view.findViewById(2131230795);
			holder.name = (TextView) view.findViewById(2131230798);
			holder.phone = (TextView) view.findViewById(2131230914);
			holder.select = (ImageView) view.findViewById(2131230986);
			view.setTag(holder);
		} else {
			holder = (AddSinglePayerCosterActivity$MyAdapter$ViewHolder) view.getTag();
		}
		// With selfIndex 2, rows 0, 1 and 2 show members 0, 1 and 3.
		if (activity.groupData != null) {
			// the member at selfIndex is skipped
			if (i < activity.selfIndex)
				bindViewHolder(holder, activity.groupData.members[i]);
			else
				bindViewHolder(holder, activity.groupData.members[i + 1]);
		}
		return view;
	}

}
