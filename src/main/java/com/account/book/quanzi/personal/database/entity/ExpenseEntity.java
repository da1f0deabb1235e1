/*
 * Holds one book record as ExpenseDAOImpl reads and writes it. Category, book and account are kept
 * as copied fields rather than references: setCategory and setBook copy them in, and getCategory
 * rebuilds a category from them. The account fields are filled from the joined transaction on
 * reading but never written to the expense table. TemplatesEntity extends it, so the same fields
 * also describe a template row.
 */
package com.account.book.quanzi.personal.database.entity;

import java.io.Serializable;

/**
 * A record of a book: type 0 expense, 1 income; action 0 a plain record. Its account is the one its
 * transaction of the same uuid is booked to.
 */
public class ExpenseEntity implements Serializable {
    private String uuid;
    private String bookUuid;
    /**
     * querySummaries adds it to income when type is 1 and to expense otherwise.
     */
    private double cost;
    private int type;
    private int action;
    private String categoryUuid;
    private String categoryName;
    private String categoryIcon;
    private String remark;
    private String images;
    private String creatorId;
    private String creatorName;
    /**
     * getLocatedExpenses picks records whose location is neither null nor empty; latitude and
     * longitude stay 0 when unset.
     */
    private String location;
    private double latitude;
    private double longitude;
    /**
     * Milliseconds; getExpenses filters on it with an exclusive start and an inclusive end, and
     * querySummaries derives the calendar year and month from it.
     */
    private long createTime;
    private long updateTime;
    /**
     * With accountName and accountType, filled by ExpenseDAOImpl.read from the live transaction;
     * ExpenseDAOImpl.values does not write them, so setting them alone changes no account.
     */
    private String accountUuid;
    private String accountName;
    private int accountType;
    /**
     * 0 unless set; queryByTaskId finds records by it, and ExpenseDAOImpl writes it through
     * withTask.
     */
    private int taskId;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBookUuid() {
        return bookUuid;
    }

    public void setBookUuid(String bookUuid) {
        this.bookUuid = bookUuid;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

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

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public CategoryEntity getCategory() {
        // A new object on each call, so changing it does not change the record; its type is the
        // record's type.
        CategoryEntity category = new CategoryEntity();
        category.setUuid(categoryUuid);
        category.setBookUuid(bookUuid);
        category.setName(categoryName);
        category.setIcon(categoryIcon);
        category.setType(type);
        return category;
    }

    public void setCategory(CategoryEntity category) {
        // Copies uuid, name and icon only; the record's type is not changed to the category's.
        categoryUuid = category.getUuid();
        categoryName = category.getName();
        categoryIcon = category.getIcon();
    }

    public void setBook(BookEntity book) {
        bookUuid = book.getUuid();
    }
}
