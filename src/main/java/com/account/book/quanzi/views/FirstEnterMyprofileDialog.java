/*
 * Dialog showing one layout whose root container closes it on any tap. show() and dismiss() check
 * isShowing() first, so a repeated call to either does nothing.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;

public class FirstEnterMyprofileDialog extends AlertDialog implements View.OnClickListener {

	private LinearLayout container = null;
	public FirstEnterMyprofileDialog(Context context) {
		super(context, R.style.myDialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_enter_myprofile);
		
		container = (LinearLayout) findViewById(R.id.containerMyProfileFirstDialog);
		container.setOnClickListener(this);
	}
	
	@Override
	public void dismiss() {
		// A dialog that is not on screen is left untouched.
		if(isShowing()) {
			super.dismiss();
		}
	}
	
	@Override
	public void show() {
		// Prevents showing the same dialog a second time while it is already up.
		if(!isShowing()) {
			super.show();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	
}
