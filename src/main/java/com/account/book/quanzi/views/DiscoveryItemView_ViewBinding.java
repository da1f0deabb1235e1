/*
 * Fills the five view fields of a DiscoveryItemView from its inflated layout, with no click
 * handling; unbind clears them once.
 */
package com.account.book.quanzi.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class DiscoveryItemView_ViewBinding implements Unbinder {
  private DiscoveryItemView target;

  @UiThread
  public DiscoveryItemView_ViewBinding(DiscoveryItemView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // hold all five.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRigth = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRigth'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mIvBadge = Utils.findRequiredViewAsType(source, R.id.iv_badge, "field 'mIvBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryItemView target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the DiscoveryItemView itself is still
    // referenced.
    target.mIvIcon = null;
    target.mTvLeft = null;
    target.mTvRigth = null;
    target.mImageView = null;
    target.mIvBadge = null;
  }
}
