package com.account.book.quanzi.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.views.CastTextView;

/**
 * Holds the name and balance views of one member row.
 */
public class SquareupPersonalDialogAdapter$SquareUpItemViewHolder extends RecyclerView.ViewHolder
{
  @InjectView(2131230980)
  CastTextView mCastTextView;

  @InjectView(2131230979)
  TextView mSquareupMemberName;

  public SquareupPersonalDialogAdapter$SquareUpItemViewHolder(View itemView)
  {
    super(itemView);
    // This needs itemView, so it has to run after super().
    ButterKnife.inject(this, itemView);
  }
}
