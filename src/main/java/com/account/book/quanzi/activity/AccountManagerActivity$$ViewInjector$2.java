package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Add-book button binding. The debouncing base drops rapid repeat clicks before openAddBook is
 * called.
 */
class AccountManagerActivity$$ViewInjector$2 extends DebouncingOnClickListener {
  final AccountManagerActivity$$ViewInjector injector;
  final AccountManagerActivity activity;

  AccountManagerActivity$$ViewInjector$2(AccountManagerActivity$$ViewInjector injector, AccountManagerActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.openAddBook();
  }
}
