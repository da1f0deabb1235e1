package com.account.book.quanzi.personal.entity;

/**
 * An account type or sub-type as the pickers show it: icon, name and its sub-type code.
 */
public class SelectAccountTypeEntity {
    private final int iconRes;
    private final String name;
    private final int subtype;

    public SelectAccountTypeEntity(int iconRes, String name, int subtype) {
        this.iconRes = iconRes;
        this.name = name;
        this.subtype = subtype;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getAccountTypeStr() {
        return name;
    }

    public int getSubtype() {
        return subtype;
    }
}
