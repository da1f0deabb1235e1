/*
 * Defines the title bar contract: a title, a back-click callback, and action views that are added
 * with a click handler and removed again.
 */
package com.lanrovan.android.bbs.lite.widget;

import android.view.View;

/**
 * The title bar of the SDK's pages.
 */
public interface BbsLiteSdkActionBar {

    interface OnBackClickListener {
        void onBackClick();
    }

    void addActionView(View actionView, View.OnClickListener clickListener);

    void removeActionView(View actionView);

    void setOnBackClickListener(OnBackClickListener listener);

    void setTitle(String title);
}
