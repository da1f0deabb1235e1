package com.account.book.quanzi.personal.homepage.action;

/**
 * The homepage of this user changed and is to be shown again.
 */
public class RefreshAction {
    public final String userId;

    public RefreshAction(String userId) {
        this.userId = userId;
    }
}
