/*
 * Binds TemplatesManagerActivity to its layout through ButterKnife: it stores the templates
 * RecyclerView in the activity's field and makes the commit view call commit through a listener
 * that ignores rapid repeat taps. reset clears only the stored view field.
 */
package com.account.book.quanzi.personal.record.templates;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;
import com.account.book.quanzi.personal.views.XCRecyclerView;

public class TemplatesManagerActivity$$ViewInjector<T extends TemplatesManagerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.templates_list, "field 'mXcRecyclerView'");
    target.mXcRecyclerView = finder.castView(view, R.id.templates_list, "field 'mXcRecyclerView'");
    view = finder.findRequiredView(source, R.id.commit, "method 'commit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.commit();
        }
      });
  }

  @Override public void reset(T target) {
    target.mXcRecyclerView = null;
  }
}
