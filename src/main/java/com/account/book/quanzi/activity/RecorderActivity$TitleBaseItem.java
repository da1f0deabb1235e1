/*
 * Base class for section title rows. It fixes view type 0 and fills a title layout with the text
 * from the subclass's getTitle, showing the divider only when hasDivider returns true. The views
 * are reused through a ViewHolderTitle kept in the tag.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

abstract class RecorderActivity$TitleBaseItem extends RecorderActivity$BaseItem {
		
		RecorderActivity$TitleBaseItem(RecorderActivity activity) {
			super(activity);
		}
		
		public int getViewType() {
			return 0;
		}

		public abstract String getTitle();
		
		public boolean hasDivider() {
			return false;
		}
		
		public View getView(View convertView) {
			RecorderActivity$ViewHolderTitle holder;
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(R.layout.lsitview_title, null);
				holder = new RecorderActivity$ViewHolderTitle(activity);
				holder.titleText = (TextView) convertView.findViewById(R.id.textView10);
				holder.divider = convertView.findViewById(R.id.title_split_line);
				convertView.setTag(holder);
			} else {
				holder = (RecorderActivity$ViewHolderTitle) convertView.getTag();
			}
			// Both the text and the divider are set on every call because a recycled view may come
			// from the other header.
			holder.divider.setVisibility(hasDivider() ? View.VISIBLE : View.GONE);
			holder.titleText.setText(getTitle());

			return convertView;
		}
	}
