package com.account.book.quanzi.dao;

import android.content.Context;

import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

/**
 * The group expenses revoked here: the group kept here follows the server's balances after each.
 */
public class ExpenseManager {
    public static final String SERVICE_NAME = "com.account.book.quanzi.dao.expenses";

    private final Context context;

    public ExpenseManager(Context context) {
        this.context = context;
    }

    /**
     * The expense is revoked at the server: the current group, whose page opened it, is fetched
     * again and kept.
     */
    public void markDeleted(String expenseId, String remark) {
        final GroupDataDAO groups = (GroupDataDAO) context.getSystemService(GroupDataDAO.SERVICE_NAME);
        GroupListResponse.GroupData group = groups.getCurrentGroup();
        if (group == null) {
            return;
        }
        InternetClient.getInstance(context).sendRequest(new GroupDetailRequest(group.id), new InternetClient.NetworkCallback<GroupDetailResponse>() {
            @Override
            public void onSuccess(RequestBase<GroupDetailResponse> request, GroupDetailResponse response) {
                if (response.groupDetailData != null) {
                    groups.addGroupDataAndCurrencyMainThread(response.groupDetailData);
                }
            }

            @Override
            public void onFailed(RequestBase<GroupDetailResponse> request) {
            }
        });
    }
}
