/*
 * Assigns an EncoAdapter.ViewHolder's view fields from its row view and clears them on unbind.
 * ButterKnife.bind(this, itemView) in the holder's constructor leads to this binding. unbind() may
 * run only once.
 */
package com.account.book.quanzi.personal.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class EncoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EncoAdapter.ViewHolder holder;

  @UiThread
  public EncoAdapter$ViewHolder_ViewBinding(EncoAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ImageView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The desc field is bound to id enco_tv, matching the @BindView on desc in EncoAdapter; a
    // renamed id must change in both places.
    holder.desc = Utils.findRequiredViewAsType(source, R.id.enco_tv, "field 'desc'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.head_tag = Utils.findRequiredViewAsType(source, R.id.head_tag, "field 'head_tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EncoAdapter.ViewHolder holder = this.holder;
    // holder is nulled right after this check, so a repeated unbind() call fails here rather than
    // touching fields again.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.head_img = null;
    holder.name = null;
    holder.desc = null;
    holder.time = null;
    holder.head_tag = null;
  }
}
