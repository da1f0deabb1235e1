package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.views.DragItemLayout;

/**
 * Rows come straight from groupDao by position. getItem always returns null and getItemId always
 * returns 0, so clicks use the row tag instead.
 */
class AccountManagerActivity$MyAdapter extends BaseAdapter {
  final AccountManagerActivity activity;

  AccountManagerActivity$MyAdapter(AccountManagerActivity activity) {
    this.activity = activity;
  }

  public int getCount() {
    return activity.groupDao.getGroupCount();
  }

  public Object getItem(int location) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = null;
    AccountManagerActivity$ViewHolder holder = null;
    if (convertView == null) {
      itemView = View.inflate(activity, R.layout.layout_activity_group_maanger_item, null);
      holder = new AccountManagerActivity$ViewHolder();
      itemView.setTag(holder);
      ButterKnife.inject(holder, itemView);
    } else {
      itemView = convertView;
      holder = (AccountManagerActivity$ViewHolder) convertView.getTag();
    }
    // The root of the inflated row layout must be a DragItemLayout.
    DragItemLayout dragItemLayout = (DragItemLayout) itemView;
    GroupListResponse$GroupData data = activity.groupDao.getGroup(position);
    holder.costTV.setCast(data.balance);
    holder.rankTV.setRank(data.rank);
    holder.bookName.setText(data.name);
    // A null member list counts as zero members.
    holder.userCountTV.setText(String.format(activity.getString(R.string.book_user_count), data.members != null?data.members.length:0));
    // Only the DAO's current group shows the label.
    dragItemLayout.setShowLabel(activity.groupDao.getCurrentIndex() == position);
    dragItemLayout.setTag(data);
    // Row clicks go to the activity, which selects the group held in the tag.
    dragItemLayout.setOnClickListener(activity);
    return itemView;
  }
}
