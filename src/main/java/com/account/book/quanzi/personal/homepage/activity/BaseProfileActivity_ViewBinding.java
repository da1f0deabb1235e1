/*
 * Wires BaseProfileActivity's view fields to the matching views in the source layout and clears
 * them again on unbind. Each lookup is by resource id, and the typed lookups also cast the view to
 * the field's type.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;

public class BaseProfileActivity_ViewBinding implements Unbinder {
  private BaseProfileActivity target;

  /**
   * Runs on the UI thread, and each required lookup fails if its id is missing from source.
   */
  @UiThread
  public BaseProfileActivity_ViewBinding(BaseProfileActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullZoomRecyclerView.class);
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    // top_line is a plain View, so it is looked up without a type cast.
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseProfileActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_top_bar = null;
    target.back = null;
    target.menu = null;
    target.top_line = null;
  }
}
