/*
 * Holds the views of one member row so recycled rows skip the lookups. ButterKnife.inject fills
 * the fields from the InjectView ids, which is why the fields are not private.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;

public class RecorderActivity$ViewHolder {
		@InjectView(R.id.user_icon)
		CircleImageView userIcon;
		@InjectView(R.id.edit_text)
		CastTextView editText;
		@InjectView(R.id.user_name)
		TextView name;
		@InjectView(R.id.split_line)
		View split_line;
		
		final RecorderActivity activity;
		
		public RecorderActivity$ViewHolder(RecorderActivity activity) {
			this.activity = activity;
		}
	}
