package com.account.book.quanzi.database;

import java.io.Serializable;

/**
 * A row of the personal database kept by uuid; data status 0 is live, 1 deleted.
 */
public class BaseEntity implements Serializable {
    private String uuid;
    private int dataStatus;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }
}
