/*
 * Plain data holder for one lend or borrow record. It stores a name, a principal and an interest
 * amount as doubles, a remark, a time as a long and an integer status. Each field is read and
 * written through its own getter and setter, with no validation, defaults or conversion beyond
 * Java's zero and null initial values.
 */
package com.account.book.quanzi.personal.lendAndBorrow.entity;

public class LendBorrowEntity {
    private String name;
    // 本金金额
    private double principal;
    // 利息
    private double interest;
    // 备注
    private String remark;
    // 时间
    private long time;
    // 状态
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrincipal() {
        return principal;
    }

    public void setPrincipal(double principal) {
        this.principal = principal;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
