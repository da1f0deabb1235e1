/*
 * Abstract row model for the recorder list. Each row reports its view type and builds or refills
 * its own view, and it keeps the owning activity so subclasses can read the activity's shared
 * state.
 */
package com.account.book.quanzi.activity;

import android.view.View;

abstract class RecorderActivity$BaseItem {
		final RecorderActivity activity;
		
		RecorderActivity$BaseItem(RecorderActivity activity) {
			this.activity = activity;
		}
		
		public abstract int getViewType();

		public abstract View getView(View convertView);
	}
