package com.account.book.quanzi.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back button binding. The debouncing base drops rapid repeat clicks before goBack is called.
 */
class AccountManagerActivity$$ViewInjector$1 extends DebouncingOnClickListener {
  final AccountManagerActivity$$ViewInjector injector;
  final AccountManagerActivity activity;

  AccountManagerActivity$$ViewInjector$1(AccountManagerActivity$$ViewInjector injector, AccountManagerActivity activity) {
    this.injector = injector;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.goBack();
  }
}
