package com.account.book.quanzi.personal.entity;

import java.util.List;

/**
 * The group books the side list marks as new.
 */
public class NewGroupEntity {
    private List<String> groupIds;

    public List<String> getGroupIds() {
        return groupIds;
    }
}
