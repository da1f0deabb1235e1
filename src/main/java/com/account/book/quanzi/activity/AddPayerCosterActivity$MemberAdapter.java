package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;

/**
 * Row adapter for AddPayerCosterActivity. Click handling finds members by position, not through
 * getItem or getItemId.
 */
class AddPayerCosterActivity$MemberAdapter extends BaseAdapter {

        final AddPayerCosterActivity activity;

    AddPayerCosterActivity$MemberAdapter(AddPayerCosterActivity addPayerCosterActivity) {
            activity = addPayerCosterActivity;
    }

    @Override
    public int getCount() {
            // Returns 0 while groupData is null, as it is between setAdapter and onNewIntent in
            // onCreate. Square-up mode lists one row fewer, for the skipped member.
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
     * Also called from onItemClick to redraw just the tapped row without refreshing the whole
     * list.
     */
    public void bindViewHolder(AddPayerCosterActivity$ViewHolder viewHolder, GroupListResponse$GroupMember groupMember) {
            viewHolder.header.loadImage(groupMember.avatar, activity.getImageLoader());
            viewHolder.name.setText(groupMember.name);
            viewHolder.phone.setText(groupMember.getMobileStr());
            if (activity.isSelected(groupMember)) {
                    viewHolder.select.setImageResource(2130837586);
            } else {
                    viewHolder.select.setImageResource(2130837585);
            }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
            AddPayerCosterActivity$ViewHolder viewHolder;
            AddPayerCosterActivity$ViewHolder viewHolder2;
            GroupListResponse$GroupMember groupMember = activity.groupData.members[i];
            // Inflates and injects a new row only when there is no recycled view to reuse.
            if (view == null) {
                    view = activity.getLayoutInflater().inflate(2130903138, null);
                    viewHolder2 = new AddPayerCosterActivity$ViewHolder(activity);
                    ButterKnife.inject(viewHolder2, view);
                    view.setTag(viewHolder2);
                    viewHolder = viewHolder2;
            } else {
                    viewHolder = (AddPayerCosterActivity$ViewHolder) view.getTag();
            }
            // With selfIndex 1, positions 0, 1 and 2 show members 0, 2 and 3.
            GroupListResponse$GroupMember groupMember2 = activity.groupData.members[i];
            // in square-up mode the member at selfIndex is skipped
            if (activity.squareUpChooser && i >= activity.selfIndex) {
                    groupMember2 = activity.groupData.members[i + 1];
            }
            bindViewHolder(viewHolder, groupMember2);
            return view;
    }
}
