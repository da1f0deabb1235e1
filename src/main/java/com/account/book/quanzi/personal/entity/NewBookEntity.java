package com.account.book.quanzi.personal.entity;

import java.util.List;

/**
 * The personal books the side list marks as new.
 */
public class NewBookEntity {
    private List<String> bookUuids;

    public List<String> getBookUuids() {
        return bookUuids;
    }
}
