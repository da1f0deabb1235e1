/*
 * A ListView whose isLayoutRequested always answers false, whatever requestLayout has set, for
 * every caller that asks.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 限定无法进行重新布局的ListView
 */
public class GroupListView extends ListView {
    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isLayoutRequested() {
        return false;
    }
}
