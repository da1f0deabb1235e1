package com.account.book.quanzi.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;

/**
 * Caches a row's child views so recycled rows skip the lookups; created once per inflated row and
 * stored as its tag.
 */
public class MembersActivity$Holder
{
  public CircleImageView avatarView;
  public TextView nameText;
  public TextView totalCostText;
  public CastTextView balanceText;
  public ImageView rankIcon;
  View unboundTag;

  public MembersActivity$Holder(View view)
  {
    this.avatarView = ((CircleImageView)view.findViewById(2131230795));
    this.nameText = ((TextView)view.findViewById(2131230798));
    this.totalCostText = ((TextView)view.findViewById(2131230878));
    this.balanceText = ((CastTextView)view.findViewById(2131230859));
    this.rankIcon = ((ImageView)view.findViewById(2131230981));
    this.unboundTag = view.findViewById(2131230982);
  }
}
