package com.account.book.quanzi.dao;

import com.account.book.quanzi.api.GroupListResponse;

import java.util.Set;

/**
 * Joins the screen that records an expense (or settles up) with the member chooser it opens: the
 * chooser asks the screen who is selected and hands the new selection back to it.
 */
public class PayerCosterManager {
    public static final String SERVICE_NAME = "com.account.book.quanzi.daos.payercoster";

    private OnPayerCosterDataProvider dataProvider;
    private OnPayerCosterSelectionListener selectionListener;

    public void setDataProvider(OnPayerCosterDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setSelectionListener(OnPayerCosterSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public boolean isPayer(String memberId) {
        return dataProvider != null && dataProvider.isPayerSelected(memberId);
    }

    public boolean isCoster(String memberId) {
        return dataProvider != null && dataProvider.isConsumerSelected(memberId);
    }

    public void setSelectedMembers(Set<GroupListResponse.GroupMember> members, boolean isPayer) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(members, isPayer);
        }
    }

    /**
     * Tells the member chooser who is selected now.
     */
    public interface OnPayerCosterDataProvider {
        boolean isPayerSelected(String memberId);

        boolean isConsumerSelected(String memberId);
    }

    /**
     * Hears the members picked in the chooser, as payers or as consumers.
     */
    public interface OnPayerCosterSelectionListener {
        void onSelectionChanged(Set<GroupListResponse.GroupMember> members, boolean isPayer);
    }
}
