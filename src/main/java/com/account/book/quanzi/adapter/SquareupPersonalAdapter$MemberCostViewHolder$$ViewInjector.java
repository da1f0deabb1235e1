/*
 * Fills the mHeader image, the mCast amount and the mName text views of a MemberCostViewHolder. It
 * finds each required id in the inflated row and casts it to the field's type; reset drops all
 * three references.
 */
package com.account.book.quanzi.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.account.book.quanzi.R;

public class SquareupPersonalAdapter$MemberCostViewHolder$$ViewInjector<T extends SquareupPersonalAdapter.MemberCostViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.head, "field 'mHeader'");
    // mCast is tied to the id caast_text, so the member layout must declare that exact id.
    view = finder.findRequiredView(source, R.id.caast_text, "field 'mCast'");
    target.mCast = finder.castView(view, R.id.caast_text, "field 'mCast'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mName'");
    target.mName = finder.castView(view, R.id.name_text, "field 'mName'");
  }

  @Override public void reset(T target) {
    target.mHeader = null;
    target.mCast = null;
    target.mName = null;
  }
}
