/*
 * Undoes what showTypePopup set up whenever the type popup closes: it hides the mask and turns the
 * arrow back to pointing down.
 */
package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.account.book.quanzi.R;

class RecorderActivity$TypePopupDismissListener implements PopupWindow.OnDismissListener {
    final RecorderActivity activity;

    RecorderActivity$TypePopupDismissListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.maskView.setVisibility(View.INVISIBLE);
        activity.arrowImage.setImageResource(R.drawable.ic_arrow_down_red_orange);
    }
}
