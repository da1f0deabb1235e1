package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;

/**
 * A money account (cash, card, ...) with its balance.
 */
public class AccountEntity extends BaseEntity {
    private String name;
    private int type;
    private double balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
