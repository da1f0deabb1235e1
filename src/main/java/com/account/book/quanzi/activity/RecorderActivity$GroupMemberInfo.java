/*
 * One member row in the payer or consumer section. The amount is signed: redistribute and
 * onEditChanged give payers positive values and consumers negative ones. amountFixed marks an
 * amount typed by hand, which redistribution leaves unchanged. The row draws itself through a
 * recycled ViewHolder. Tapping its amount cell asks the activity to start editing the row and to
 * scroll to it.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.ExpenseCreateRequest;
import com.account.book.quanzi.api.GroupListResponse;

public class RecorderActivity$GroupMemberInfo extends RecorderActivity$BaseItem implements
			View.OnClickListener {
		public GroupListResponse.GroupMember member;
		public float amount;
		public boolean isConsumer;
		public boolean amountFixed;

		public RecorderActivity$GroupMemberInfo(RecorderActivity activity, GroupListResponse.GroupMember member, boolean isConsumer) {
			super(activity);
			this.member = member;
			this.isConsumer = isConsumer;
		}

		@Override
		public int getViewType() {
			return 1;
		}

		@Override
		public View getView(View convertView) {
			RecorderActivity$ViewHolder holder;
			if (convertView == null) {
				// The view is inflated without a parent. The holder goes in the plain tag so that
				// recycled views skip the lookups.
				convertView = activity.getLayoutInflater().inflate(R.layout.account_list_item, null);
				holder = new RecorderActivity$ViewHolder(activity);
				ButterKnife.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (RecorderActivity$ViewHolder) convertView.getTag();
			}
			if (member != null) {
				holder.userIcon.loadImage(member.avatar, activity.getImageLoader());
			}
			if (activity.editingInfo == this) {
				holder.editText.setEditing(true);
			} else {
				holder.editText.setEditing(false);
			}
			// While an unfixed row is being edited, its cell shows 0 instead of the computed
			// share, the same as startEditing does.
			if (!amountFixed && activity.editingInfo == this) {
				holder.editText.setCast(0);
			} else {
				holder.editText.setCast(amount);
			}
			holder.editText.setIsPositive(!isConsumer);
			if (activity.expenseType == ExpenseCreateRequest.ADVANCE) {
				holder.editText.setNegativeStr("预付");
				holder.editText.setPostivity("收取");
			} else {
				holder.editText.setNegativeStr("消费");
				holder.editText.setPostivity("支付");
			}
			if (member != null) {
				holder.name.setText(member.name);
			}
			holder.editText.setOnClickListener(this);
			// The key_id tag links the view back to this row; findHolder, findItemView and
			// refreshItemView search the visible children for it.
			convertView.setTag(R.id.key_id, this);
			
			return convertView;
		}

		@Override
		public void onClick(View v) {
			RecorderActivity.accessStartEditing(activity, this, RecorderActivity.accessFindItemView(activity, this));
			// The scroll is delayed through ScrollToPositionAction, so a quick second tap replaces
			// this target.
			activity.scrollAction.scheduleScrollTo(activity.items.indexOf(this));
		}
	}
