/*
 * List adapter that hands each row of activity.items to the item itself, which supplies its view
 * type and builds its view. Type 0 is a title row and type 1 is a member row, so there are two
 * view types and an item only receives a convertView from its own type.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class RecorderActivity$RecorderAdapter extends BaseAdapter {

		final RecorderActivity activity;

		RecorderActivity$RecorderAdapter(RecorderActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			return activity.items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return activity.items.get(position).getViewType();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = activity.items.get(position).getView(convertView);

			return convertView;
		}

	}
