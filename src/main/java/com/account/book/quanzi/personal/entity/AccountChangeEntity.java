/*
 * Holds one account-change row: an operation name, its value text and an image resource id, set
 * together by the constructor or individually through setters.
 */
package com.account.book.quanzi.personal.entity;

public class AccountChangeEntity {

    private String operateName;

    private String operateValue;

    private int imageResId;

    public String getOperateName() {
        return operateName;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperateValue() {
        return operateValue;
    }

    public void setOperateValue(String operateValue) {
        this.operateValue = operateValue;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * Takes the image resource id first, then the name and the value, an order that differs from
     * the field declarations.
     */
    public AccountChangeEntity(int imageResId, String operateName, String operateValue) {
        this.operateName = operateName;
        this.imageResId = imageResId;
        this.operateValue = operateValue;
    }
}
