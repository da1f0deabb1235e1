/*
 * Carries one year of a book's cash-flow figures from whatever computes them to the chart. Scalars
 * have plain setters and getters, and twelve-slot arrays hold the per-month sums and the chart's
 * whole-number points. The class does no computing itself.
 */
package com.account.book.quanzi.personal.database;

/**
 * One year of a book for the cash-flow chart: the year's texts, each month's sums, and the chart's
 * points (whole numbers, scaled down with maxValue for display).
 */
public class FlowData {
    /**
     * Both maximums are only stored and returned; any scaling against them is left to the caller.
     */
    private double maxValue;
    private double oldMaxValue;
    /**
     * Each of the eight arrays has exactly twelve slots, indexes 0 to 11, is final and has no
     * setter. Callers fill it through its getter, which hands out the array itself, so a write
     * through it changes this object.
     */
    private final int[] incomePoints = new int[12];
    private final int[] expensePoints = new int[12];
    private final int[] balancePoints = new int[12];
    /**
     * The sums keep fractions as doubles, while the points above hold only whole numbers.
     */
    private final double[] monthIncomes = new double[12];
    private final double[] monthExpenses = new double[12];
    private final double[] monthBalances = new double[12];
    private final double[] monthBorrows = new double[12];
    private final double[] monthLends = new double[12];
    private String year;
    private String incomeText;
    private String expenseText;
    private String balanceText;
    /**
     * borrow and lend are single values for the year, kept beside the monthly monthBorrows and
     * monthLends arrays.
     */
    private double borrow;
    private double lend;

    public double getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getOldMaxValue() {
        return oldMaxValue;
    }

    public void setOldMaxValue(double oldMaxValue) {
        this.oldMaxValue = oldMaxValue;
    }

    public int[] getIncomePoints() {
        return incomePoints;
    }

    public int[] getExpensePoints() {
        return expensePoints;
    }

    public int[] getBalancePoints() {
        return balancePoints;
    }

    public double[] getMonthIncomes() {
        return monthIncomes;
    }

    public double[] getMonthExpenses() {
        return monthExpenses;
    }

    public double[] getMonthBalances() {
        return monthBalances;
    }

    public double[] getMonthBorrows() {
        return monthBorrows;
    }

    public double[] getMonthLends() {
        return monthLends;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIncomeText() {
        return incomeText;
    }

    public void setIncomeText(String incomeText) {
        this.incomeText = incomeText;
    }

    public String getExpenseText() {
        return expenseText;
    }

    public void setExpenseText(String expenseText) {
        this.expenseText = expenseText;
    }

    public String getBalanceText() {
        return balanceText;
    }

    public void setBalanceText(String balanceText) {
        this.balanceText = balanceText;
    }

    public double getBorrow() {
        return borrow;
    }

    public void setBorrow(double borrow) {
        this.borrow = borrow;
    }

    public double getLend() {
        return lend;
    }

    public void setLend(double lend) {
        this.lend = lend;
    }
}
