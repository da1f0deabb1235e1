/*
 * Shows the tourist sign-in layout and closes on either button. The sign-in button first sends the
 * event to analytics when the event is non-empty, then starts LoginActivity.
 */
package com.account.book.quanzi.tourist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.dao.ZhugeApiManager;

/**
 * Asks a tourist to sign in before using a feature; the event names the feature for analytics.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {
    private String event;

    public LoginDialog(Context context, String event) {
        super(context);
        this.event = event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tourist_login);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            // A null or empty event skips tracking but still opens the sign-in screen.
            if (event != null && event.length() > 0) {
                ZhugeApiManager.zhugeTrack(getContext(), event);
            }
            Intent intent = new Intent(getContext(), LoginActivity.class);
            getContext().startActivity(intent);
        }
        // Reached from either button, so cancel only closes the dialog.
        dismiss();
    }
}
