package com.account.book.quanzi.views.customrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of a profile page, under its header.
 */
public class PullZoomRecyclerView extends RecyclerView {

    public PullZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
