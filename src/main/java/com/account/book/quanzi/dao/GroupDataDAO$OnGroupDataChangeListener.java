package com.account.book.quanzi.dao;

import com.account.book.quanzi.api.GroupListResponse$GroupData;

/**
 * Hears of changes to GroupDataDAO's groups.
 */
public interface GroupDataDAO$OnGroupDataChangeListener {
    void onCountChanged(int oldCount, int newCount);

    void onGroupDataChanged(GroupListResponse$GroupData groupData);

    void onGroupDataAdded(GroupListResponse$GroupData groupData);

    void onGroupDataDeleted(GroupListResponse$GroupData groupData);

    void onGroupDataReloaded();

    void onGroupDataCleared();
}
