/*
 * Links the dialog's annotated view fields to views in an inflated layout, and unlinks them again
 * when unbind is called.
 */
package com.account.book.quanzi.group.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class ConfirmSquareupDialog_ViewBinding implements Unbinder {
  private ConfirmSquareupDialog target;

  @UiThread
  public ConfirmSquareupDialog_ViewBinding(ConfirmSquareupDialog target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or holds a view of another type, so a layout
    // missing one of these five views fails at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitle'", TextView.class);
    target.mGroupTitle = Utils.findRequiredViewAsType(source, R.id.squareup_group_title, "field 'mGroupTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", Button.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'mCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target has already been cleared. Nulling the fields lets the
    // dialog release its views.
    ConfirmSquareupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mGroupTitle = null;
    target.mRecyclerView = null;
    target.mCancel = null;
    target.mCommit = null;
  }
}
