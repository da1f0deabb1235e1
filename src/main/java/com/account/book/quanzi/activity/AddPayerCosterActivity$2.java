package com.account.book.quanzi.activity;

import com.account.book.quanzi.views.SlidButton$OnChangedListener;

/**
 * Persists the footer toggle under SELECT_ALL_MEMBER. onCreate reads it back with a default of
 * true.
 */
class AddPayerCosterActivity$2 implements SlidButton$OnChangedListener {

	final AddPayerCosterActivity activity;

	AddPayerCosterActivity$2(AddPayerCosterActivity addPayerCosterActivity) {
		activity = addPayerCosterActivity;
	}

	@Override
	public void onChanged(boolean CheckState) {
		activity.prefsEditor.putBoolean("SELECT_ALL_MEMBER", CheckState);
		// commit() writes synchronously, so the value is stored before this callback returns.
		activity.prefsEditor.commit();
	}
}
