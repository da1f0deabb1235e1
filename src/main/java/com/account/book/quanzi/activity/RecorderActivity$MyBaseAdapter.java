/*
 * Grid adapter for the spending categories. Each cell takes its icon and name from the activity's
 * typeIcons and typeNames at the same index. The cell at typeIndex gets the check image and orange
 * text. Every call inflates a new view, so no reused view can keep an old highlight.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.R;

class RecorderActivity$MyBaseAdapter extends BaseAdapter{

		final RecorderActivity activity;

		RecorderActivity$MyBaseAdapter(RecorderActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Fixed count; typeNames and typeIcons are indexed by position, so both arrays need at
			// least this many entries.
			return 5;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = View.inflate(activity, R.layout.spend_item, null);
			ImageView iv_selected = (ImageView) v.findViewById(R.id.imageview);
			ImageView iv_type = (ImageView) v.findViewById(R.id.imageicon);
			TextView tv_type = (TextView) v.findViewById(R.id.type);
			iv_type.setImageResource(activity.typeIcons[position]);
			tv_type.setText(activity.typeNames[position]);
			if (activity.typeIndex == position) {
				iv_selected.setVisibility(View.VISIBLE);
				tv_type.setTextColor(activity.getResources().getColor(R.color.orange));
			}
			return v;
		}
	}
