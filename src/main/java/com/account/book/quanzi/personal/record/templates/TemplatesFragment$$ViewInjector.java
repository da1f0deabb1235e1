/*
 * Binds TemplatesFragment to its inflated layout through ButterKnife. It finds the empty, content,
 * list and remind views and stores them in the fragment's fields. It then wires the remind,
 * add-template and update views to the fragment's click methods, and reset clears the stored views
 * again.
 */
package com.account.book.quanzi.personal.record.templates;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class TemplatesFragment$$ViewInjector<T extends TemplatesFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so each of these ids must exist
    // in the fragment's layout; the string only labels the error.
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmpty'");
    target.mEmpty = view;
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = view;
    view = finder.findRequiredView(source, R.id.templates_list, "field 'mListView'");
    // castView turns the plain View into the ListView type the field declares.
    target.mListView = finder.castView(view, R.id.templates_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.rl_remind, "field 'mRemind' and method 'remindClick'");
    target.mRemind = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of clicks calls remindClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.remindClick();
        }
      });
    view = finder.findRequiredView(source, R.id.add_template, "method 'addTemplate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.addTemplate();
        }
      });
    view = finder.findRequiredView(source, R.id.update, "method 'update'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.update();
        }
      });
  }

  /**
   * Only fields are cleared, so the fragment stops holding the views; the click listeners stay on
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.mEmpty = null;
    target.mContent = null;
    target.mListView = null;
    target.mRemind = null;
  }
}
