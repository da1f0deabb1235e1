package com.account.book.quanzi.personal.database.entity;

import com.account.book.quanzi.database.BaseEntity;

/**
 * A transaction of an account: type 1 puts the cost into the account, 0 takes it out. Action 0 is the
 * account side of the record of the same uuid.
 */
public class AccountExpenseEntity extends BaseEntity {
    private String accountUuid;
    private String accountName;
    private int accountType;
    private int action;
    private int type;
    private double cost;
    private long createTime;
    private String creatorId;
    private String creatorName;
    private String remark;
    private String images;
    private String bookUuid;
    private String categoryUuid;
    private String categoryName;
    private String categoryIcon;
    private String location;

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
     * The account the transaction is booked to.
     */
    public void setPersonalAccount(AccountEntity account) {
        accountUuid = account.getUuid();
        accountName = account.getName();
        accountType = account.getType();
    }

    public void setCategory(CategoryEntity category) {
        categoryUuid = category.getUuid();
        categoryName = category.getName();
        categoryIcon = category.getIcon();
    }

    public void setBook(BookEntity book) {
        bookUuid = book.getUuid();
    }
}
