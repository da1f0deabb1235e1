package com.account.book.quanzi.dao;

import com.account.book.quanzi.api.GroupListResponse$GroupMember;

import java.util.Set;

/**
 * Hears the members picked in the chooser, as payers or as consumers.
 */
public interface PayerCosterManager$OnPayerCosterSelectionListener {
    void onSelectionChanged(Set<GroupListResponse$GroupMember> members, boolean isPayer);
}
