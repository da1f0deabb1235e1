package com.account.book.quanzi.dao;

/**
 * Tells the member chooser who is selected now.
 */
public interface PayerCosterManager$OnPayerCosterDataProvider {
    boolean isPayerSelected(String memberId);

    boolean isConsumerSelected(String memberId);
}
