package com.account.book.quanzi.activity;

import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.dao.GroupDataDAO$GroupDataChangeListenerAdapter;

/**
 * Forwards DAO change events to the activity's handler instead of touching views directly.
 */
class AddPayerCosterActivity$GroupDataChangeListenerImpl extends GroupDataDAO$GroupDataChangeListenerAdapter {

    final AddPayerCosterActivity activity;

    AddPayerCosterActivity$GroupDataChangeListenerImpl(AddPayerCosterActivity addPayerCosterActivity) {
            activity = addPayerCosterActivity;
    }

    @Override
    public void onGroupDataChanged(GroupListResponse$GroupData groupData) {
            // Compares by reference, so only a change to the very GroupData object this activity
            // holds triggers a refresh.
            if (groupData == activity.groupData) {
                    activity.handler.sendEmptyMessage(1);
            }
    }
}
