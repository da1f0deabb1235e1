/*
 * Holds one category row of a book by uuid, name, icon key and type; ExpenseEntity.getCategory
 * rebuilds one from a record's copied fields.
 */
package com.account.book.quanzi.personal.database.entity;

/**
 * A category of a book's records, of one type: 0 expense, 1 income.
 */
public class CategoryEntity {
    private String uuid;
    private String bookUuid;
    private String name;
    private String icon;
    /**
     * ExpenseEntity.getCategory fills it from the record's type, so a category built that way
     * always matches its record.
     */
    private int type;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The key of its picture in PersonalCategoryIconDAO.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
