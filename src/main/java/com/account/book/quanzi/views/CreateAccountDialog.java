/*
 * A dialog in the tips_dialog style offering a personal book, a group book or cancel. Choosing a
 * book type starts the matching CreateOrUpdateBookActivity, dismisses the dialog, and half a
 * second later posts a SlidingMenuShowContentEvent on EventBus. Cancel only dismisses. The three
 * views are found and given this dialog as click listener in onCreate, so clicks only arrive once
 * the dialog has been created and shown.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.account.book.quanzi.EventBusEvent.SlidingMenuShowContentEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;

import org.greenrobot.eventbus.EventBus;

public class CreateAccountDialog extends AlertDialog implements View.OnClickListener{

    private View personalBookView = null;
    private View groupBookView = null;
    private View cancelView = null;
    public CreateAccountDialog(Context context) {
        super(context, R.style.tips_dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_book:
                Intent intent = new Intent(getContext(), CreateOrUpdateBookActivity.class);
                getContext().startActivity(intent);
                this.dismiss();
                postShowContentEvent();
                break;
            case R.id.group_book:
                // The group book screen shares the simple name of the imported personal one, so it
                // is referenced by its full package name.
                intent = new Intent(getContext(), com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class);
                getContext().startActivity(intent);
                this.dismiss();
                postShowContentEvent();
                break;
            case R.id.cancel:
                this.dismiss();
                break;
        }
    }

    private void postShowContentEvent(){
        // The Handler binds to the calling thread's looper. Click callbacks run on the main
        // thread, so the event is posted there 500 ms later, after the dialog has been dismissed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SlidingMenuShowContentEvent());
            }
        }, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_create_account);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window. Clearing it lets the window
        // work with the soft input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Requests landscape orientation through the window's layout attributes.
        getWindow().getAttributes().screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        personalBookView = findViewById(R.id.personal_book);
        groupBookView = findViewById(R.id.group_book);
        personalBookView.setOnClickListener(this);
        groupBookView.setOnClickListener(this);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }
}
