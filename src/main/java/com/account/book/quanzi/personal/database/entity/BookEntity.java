package com.account.book.quanzi.personal.database.entity;

/**
 * A personal book, a row of the book table.
 */
public class BookEntity {
    private String uuid;
    private String name;
    private String background;
    private int monthFirstDay = 1;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The thumbnail: a built-in one when empty, else the name of a network image.
     */
    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * The day of the month on which the book's months begin.
     */
    public int getMonthFirstDay() {
        return monthFirstDay;
    }

    public void setMonthFirstDay(int monthFirstDay) {
        this.monthFirstDay = monthFirstDay;
    }
}
