package com.account.book.quanzi.group.api;

/**
 * A group book as the book list shows it.
 */
public class GroupSummaryListResponse {

    public static class GroupMetaData {
        public String id;
        public String name;
        public int membersNumber;
        public int type;
    }
}
