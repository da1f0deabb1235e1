/*
 * A RecyclerView with only the layout-inflation constructor, so it can be declared in XML; it adds
 * no behavior.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The personal screens' RecyclerView.
 */
public class XCRecyclerView extends RecyclerView {

    public XCRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
