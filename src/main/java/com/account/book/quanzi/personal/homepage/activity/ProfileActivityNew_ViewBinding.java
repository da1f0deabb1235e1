/*
 * Copies views from an inflated layout into fields of a ProfileActivityNew and later clears them.
 * The constructor looks up each id under source and assigns it to the matching field. unbind()
 * nulls the same fields and may run only once per binding.
 */
package com.account.book.quanzi.personal.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;
import com.account.book.quanzi.views.customrecyclerview.PullZoomRecyclerView;

public class ProfileActivityNew_ViewBinding implements Unbinder {
  private ProfileActivityNew target;

  @UiThread
  public ProfileActivityNew_ViewBinding(ProfileActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name is used in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullZoomRecyclerView.class);
    target.rl_top_bar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rl_top_bar'", RelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", ImageView.class);
    // top_line and go_community_tips are fetched as plain View, so only their presence is checked,
    // not their type.
    target.top_line = Utils.findRequiredView(source, R.id.top_line, "field 'top_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.go_community_tips = Utils.findRequiredView(source, R.id.go_community_tips, "field 'go_community_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivityNew target = this.target;
    // The target reference doubles as the bound flag, so a second unbind() throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rl_top_bar = null;
    target.back = null;
    target.menu = null;
    target.top_line = null;
    target.tv_title = null;
    target.go_community_tips = null;
  }
}
