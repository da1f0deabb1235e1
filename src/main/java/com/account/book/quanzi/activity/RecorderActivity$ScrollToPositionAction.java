/*
 * Delayed smooth scroll. Each scheduleScrollTo cancels any pending run and posts a new one 300 ms
 * later on the main looper, so only the last requested position is scrolled to. cancel drops the
 * pending run when editing ends.
 */
package com.account.book.quanzi.activity;

import android.os.Handler;
import android.os.Looper;

class RecorderActivity$ScrollToPositionAction implements Runnable {
		final RecorderActivity activity;
		Handler handler;
		int position;

		RecorderActivity$ScrollToPositionAction(RecorderActivity activity) {
			this.activity = activity;
			position = 0;
			handler = new Handler(Looper.getMainLooper());
		}
		
		public void cancel() {
			handler.removeCallbacks(this);
		}

		public void scheduleScrollTo(int position) {
			cancel();
			this.position = position;
			handler.postDelayed(this, 300);
		}

		@Override
		public void run() {
			activity.listView.smoothScrollToPositionFromTop(position, 0);
		}
	}
