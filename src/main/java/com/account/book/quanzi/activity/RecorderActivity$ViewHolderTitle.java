/*
 * Cached title text and divider of a section title row, kept as that row view's tag.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.TextView;

class RecorderActivity$ViewHolderTitle {
		TextView titleText;
		View divider;
		
		final RecorderActivity activity;

		RecorderActivity$ViewHolderTitle(RecorderActivity activity) {
			this.activity = activity;
		}
	}
