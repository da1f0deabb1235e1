/*
 * Wires the back view of AddMemberActivity to its onBack method through a debouncing click
 * listener. reset has nothing to clear because no fields are bound.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class AddMemberActivity$$ViewInjector<T extends AddMemberActivity> implements ButterKnife.Injector<T> {
	@Override 
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.back, "method 'onBack'");
		view.setOnClickListener(
			new DebouncingOnClickListener() {
				@Override public void doClick(View v) {
					target.onBack();
				}
			});
	}

	@Override 
	public void reset(T target) {
	}
}
