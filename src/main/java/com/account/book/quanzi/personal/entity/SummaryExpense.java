package com.account.book.quanzi.personal.entity;

import java.io.Serializable;

/**
 * The sums of a book's records for one year, or one month (1 to 12) of it.
 */
public class SummaryExpense implements Serializable {
    public boolean isYearSummary;
    public int year;
    public int month;
    public double income;
    public double expense;
    public double borrow;
    public double lend;
}
