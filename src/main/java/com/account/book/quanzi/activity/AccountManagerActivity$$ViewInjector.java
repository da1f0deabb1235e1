/*
 * Wires the back and add-book views of an AccountManagerActivity to its goBack and openAddBook
 * methods. Each view is looked up through the Finder and given a click listener.
 */
package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.account.book.quanzi.R;

public class AccountManagerActivity$$ViewInjector<T extends AccountManagerActivity> implements Injector<T> {
    @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, so the listener
    // setup below never gets a null view.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    // The debouncing base drops rapid repeat clicks before goBack is called.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goBack();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.btn_addBook, "method 'addBook'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openAddBook();
        }
      }
    );
  }

  /**
   * There is nothing to clear here because inject stores no view references on the target, only
   * listeners on the views.
   */
  @Override public void reset(T target) {
  }
}
