package com.account.book.quanzi.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler for group data change messages sent by the change listener.
 */
class AddPayerCosterActivity$1 extends Handler {

        final AddPayerCosterActivity activity;

        AddPayerCosterActivity$1(AddPayerCosterActivity addPayerCosterActivity, Looper looper) {
                super(looper);
                this.activity = addPayerCosterActivity;
        }

        @Override
        public void dispatchMessage(Message message) {
                // Message 1 redraws the member count, the rows and the selection state from the
                // current groupData. Any other code is ignored.
                switch (message.what) {
                        // group data changed
                        case 1:
                                this.activity.updateMemberCount();
                                this.activity.memberAdapter.notifyDataSetChanged();
                                this.activity.refreshSelection();
                                return;
                        default:
                                return;
                }
        }
}
