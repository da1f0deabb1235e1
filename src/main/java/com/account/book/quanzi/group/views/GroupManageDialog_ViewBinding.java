/*
 * Binds the panel's three text views and routes their clicks to onViewClicked, then undoes both
 * steps on unbind. Each bound view is also kept in its own field, so unbind can remove the click
 * listener it installed.
 */
package com.account.book.quanzi.group.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.account.book.quanzi.R;

public class GroupManageDialog_ViewBinding implements Unbinder {
  private GroupManageDialog target;

  private View viewHomePage;

  private View viewDeleteMember;

  private View viewCancle;

  @UiThread
  public GroupManageDialog_ViewBinding(final GroupManageDialog target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing, and castView then checks the type, so a mismatched
    // layout fails here rather than on the first click.
    view = Utils.findRequiredView(source, R.id.tv_home_page, "field 'tvHomePage' and method 'onViewClicked'");
    target.tvHomePage = Utils.castView(view, R.id.tv_home_page, "field 'tvHomePage'", TextView.class);
    viewHomePage = view;
    // The debouncing listener drops a rapid second tap on any of these views until the first has
    // been processed, so onViewClicked does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as above for the delete-member entry.
    view = Utils.findRequiredView(source, R.id.tv_delete_member, "field 'tvDeleteMember' and method 'onViewClicked'");
    target.tvDeleteMember = Utils.castView(view, R.id.tv_delete_member, "field 'tvDeleteMember'", TextView.class);
    viewDeleteMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same pattern as above for the cancel entry.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageDialog target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomePage = null;
    target.tvDeleteMember = null;
    target.tvCancle = null;

    // Removing the listeners stops the views from holding a path back to the dialog through the
    // anonymous listener classes.
    viewHomePage.setOnClickListener(null);
    viewHomePage = null;
    viewDeleteMember.setOnClickListener(null);
    viewDeleteMember = null;
    viewCancle.setOnClickListener(null);
    viewCancle = null;
  }
}
