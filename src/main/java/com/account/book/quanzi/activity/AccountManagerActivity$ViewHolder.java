package com.account.book.quanzi.activity;

import android.widget.TextView;

import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.RankTextView;

/**
 * Row views for one group entry, filled by ButterKnife.inject in the adapter.
 */
final class AccountManagerActivity$ViewHolder {
  @InjectView(R.id.cast_textview)  CastTextView costTV;

  @InjectView(R.id.leaf_count_textview)  RankTextView rankTV;

  @InjectView(R.id.book_name)  TextView bookName;

  @InjectView(R.id.user_count)  TextView userCountTV;
}
