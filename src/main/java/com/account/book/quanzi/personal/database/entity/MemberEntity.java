/*
 * Holds a member's user id and name in a book, fixed at construction since there are no setters.
 */
package com.account.book.quanzi.personal.database.entity;

/**
 * A user who keeps a personal book.
 */
public class MemberEntity {
    private String userId;
    private String name;

    public MemberEntity(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
