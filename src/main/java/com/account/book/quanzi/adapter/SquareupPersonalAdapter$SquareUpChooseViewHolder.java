package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Chooser row holder with no child views. The whole item view takes the click.
 */
public class SquareupPersonalAdapter$SquareUpChooseViewHolder extends RecyclerView.ViewHolder {

    public SquareupPersonalAdapter$SquareUpChooseViewHolder(View view) {
        super(view);
    }
}
