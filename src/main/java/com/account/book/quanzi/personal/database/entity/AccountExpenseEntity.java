/*
 * Holds one account transaction, the row in which money enters or leaves an account. Its account,
 * category and book fields are copies taken by the three setters at the end, not live links. A
 * transfer ties its two halves together through the associate fields. DBAccountExpenseModel builds
 * one from a record with getAccountExpenseByExpense and writes it together with the account.
 */
package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;

/**
 * A transaction of an account: type 1 puts the cost into the account, 0 takes it out. Action 0 is the
 * account side of the record of the same uuid, 1 a half of a transfer, 2 a balance change, 6 a transfer's fee.
 */
public class AccountExpenseEntity extends BaseEntity {
    /**
     * Together with accountName and accountType, a copy of the account as it was when
     * setPersonalAccount ran; renaming the account later does not change them here.
     */
    private String accountUuid;
    private String accountName;
    private int accountType;
    private int action;
    /**
     * Direction of the money, per the class comment: 1 in, 0 out. For a record's side it is the
     * record's type, so an income record (type 1) puts its cost into the account.
     */
    private int type;
    /**
     * The amount moved; the direction comes from type.
     */
    private double cost;
    /**
     * Milliseconds: getAccountExpenseByExpense copies a record's create time here, and
     * ExpenseDAOImpl compares those times in ms.
     */
    private long createTime;
    private String creatorId;
    private String creatorName;
    private String remark;
    private String images;
    /**
     * Set by setBook or, in getAccountExpenseByExpense, from the caller's book uuid rather than
     * the record's.
     */
    private String bookUuid;
    private String categoryUuid;
    private String categoryName;
    private String categoryIcon;
    private String location;
    private String associateUuid;
    private String associateAccountUuid;
    private String associateAccountName;
    private int associateAccountType;

    public String getAccountUuid() {
        return accountUuid;
    }

    public void setAccountUuid(String accountUuid) {
        this.accountUuid = accountUuid;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public String getCategoryUuid() {
        return categoryUuid;
    }

    public void setCategoryUuid(String categoryUuid) {
        this.categoryUuid = categoryUuid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * The other half of a transfer, or the transfer half a fee belongs to.
     */
    public String getAssociateUuid() {
        return associateUuid;
    }

    public void setAssociateUuid(String associateUuid) {
        this.associateUuid = associateUuid;
    }

    /**
     * A transfer's other account.
     */
    public String getAssociateAccountUuid() {
        return associateAccountUuid;
    }

    public void setAssociateAccountUuid(String associateAccountUuid) {
        this.associateAccountUuid = associateAccountUuid;
    }

    public String getAssociateAccountName() {
        return associateAccountName;
    }

    public void setAssociateAccountName(String associateAccountName) {
        this.associateAccountName = associateAccountName;
    }

    public int getAssociateAccountType() {
        return associateAccountType;
    }

    public void setAssociateAccountType(int associateAccountType) {
        this.associateAccountType = associateAccountType;
    }

    /**
     * The account the transaction is booked to.
     */
    public void setPersonalAccount(AccountEntity account) {
        // Copies three values; later changes to the account object are not seen here.
        accountUuid = account.getUuid();
        accountName = account.getName();
        accountType = account.getType();
    }

    /**
     * Copies uuid, name and icon only; the category's type and book are not kept.
     */
    public void setCategory(CategoryEntity category) {
        categoryUuid = category.getUuid();
        categoryName = category.getName();
        categoryIcon = category.getIcon();
    }

    /**
     * Only the uuid is kept.
     */
    public void setBook(BookEntity book) {
        bookUuid = book.getUuid();
    }
}
