package com.account.book.quanzi.personal.database.entity;

/**
 * A record kept to be entered again with one tap. Sync state 1: the server has it as it is here.
 */
public class TemplatesEntity extends ExpenseEntity {
    private int sortNumber;
    private int syncState;
    private int dataStatus;

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }
}
