package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Header row holder. onBindViewHolder leaves it untouched.
 */
public class SquareupGroupAdapter$SquareupGroupHeaderHolder extends RecyclerView.ViewHolder {

    final SquareupGroupAdapter adapter;

    public SquareupGroupAdapter$SquareupGroupHeaderHolder(SquareupGroupAdapter adapter,View view) {
        super(view);
        this.adapter = adapter;
        // Injection runs even though no views are declared.
        ButterKnife.inject(this, view);
    }
}
