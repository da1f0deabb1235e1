package com.account.book.quanzi.api;

import com.michael.corelib.internet.core.json.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A book's recurring tasks.
 */
public class PeriodAccountResponse extends QuanZiResponseBase {

    @JsonProperty("data")
    public List<PeriodAccountData> data;

    /**
     * A recurring task: the record it makes for the book every period from startTime on.
     */
    public static class PeriodAccountData implements Serializable {
        public int id;
        public String bookUuid;
        public String categoryUuid;
        public String categoryName;
        public String categoryIcon;
        /** The category's: 0 expense, 1 income. */
        public int type;
        public String accountUuid;
        public String accountName;
        public double cost;
        /** 0 every day, 1 every week, 2 every month, 3 every year. */
        public int period;
        public long startTime;
        /** 0 for no end. */
        public long endTime;
        public String remark;
    }
}
