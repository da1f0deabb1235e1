package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a row click: it marks the row, closes the screen and passes the chosen member with
 * selectPayer false.
 */
class AddSinglePayerCosterActivity$1 implements AdapterView.OnItemClickListener {

	final AddSinglePayerCosterActivity activity;

	AddSinglePayerCosterActivity$1(AddSinglePayerCosterActivity addSinglePayerCosterActivity) {
		activity = addSinglePayerCosterActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The member at selfIndex is not listed, so with selfIndex 2, positions 0, 1 and 2 pick
		// members 0, 1 and 3.
		AddSinglePayerCosterActivity$MyAdapter$ViewHolder holder = (AddSinglePayerCosterActivity$MyAdapter$ViewHolder) view.getTag();
		holder.select.setImageResource(2130837668);
		activity.finish();
		// the member at selfIndex is not listed
		if (position < activity.selfIndex)
			activity.selectedMembers.add(activity.groupData.members[position]);
		else
			activity.selectedMembers.add(activity.groupData.members[position + 1]);
		activity.payerCosterManager.setSelectedMembers(activity.selectedMembers, false);
	}
}
