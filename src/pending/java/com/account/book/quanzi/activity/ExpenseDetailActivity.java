package com.account.book.quanzi.activity;

/**
 * Placeholder, so that the group page and member screens that open this screen build while
 * src/main/java/com/account/book/quanzi/activity/ExpenseDetailActivity.java (area D) stays out of the build.
 * Area D deletes this file when it brings that one in.
 */
public class ExpenseDetailActivity extends BaseActivity {
}
