/*
 * Holds one account row: name, type, balance and the credit-card settings, with its uuid coming
 * from BaseEntity.
 */
package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;

/**
 * A money account (cash, card, ...) with its balance.
 */
public class AccountEntity extends BaseEntity {
    private String name;
    private int type;
    /**
     * Set by callers; DBAccountExpenseModel.addOrUpdateAccountExpense writes whatever balance the
     * caller set, and nothing here recomputes it.
     */
    private double balance;
    private String remark;
    private double quota;
    /**
     * A new account counts in the total unless set otherwise.
     */
    private boolean counted = true;
    /**
     * Defaults to the 1st; the setter takes any int.
     */
    private int paymentDueDate = 1;
    private boolean paymentRemind;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * A credit card's limit.
     */
    public double getQuota() {
        return quota;
    }

    public void setQuota(double quota) {
        this.quota = quota;
    }

    /**
     * Whether the balance counts in the total of all accounts.
     */
    public boolean isCounted() {
        return counted;
    }

    public void setCounted(boolean counted) {
        this.counted = counted;
    }

    /**
     * A credit card's repayment day of the month.
     */
    public int getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(int paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public boolean isPaymentRemind() {
        return paymentRemind;
    }

    public void setPaymentRemind(boolean paymentRemind) {
        this.paymentRemind = paymentRemind;
    }
}
