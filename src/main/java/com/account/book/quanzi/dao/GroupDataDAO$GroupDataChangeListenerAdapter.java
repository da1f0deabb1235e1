package com.account.book.quanzi.dao;

import com.account.book.quanzi.api.GroupListResponse$GroupData;

/**
 * A listener that ignores every change; subclasses override what they need.
 */
public class GroupDataDAO$GroupDataChangeListenerAdapter implements GroupDataDAO$OnGroupDataChangeListener {
    public void onCountChanged(int oldCount, int newCount) {
    }

    public void onGroupDataChanged(GroupListResponse$GroupData groupData) {
    }

    public void onGroupDataAdded(GroupListResponse$GroupData groupData) {
    }

    public void onGroupDataDeleted(GroupListResponse$GroupData groupData) {
    }

    public void onGroupDataReloaded() {
    }

    public void onGroupDataCleared() {
    }
}
