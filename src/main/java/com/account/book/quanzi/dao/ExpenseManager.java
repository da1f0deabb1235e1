package com.account.book.quanzi.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * The group expenses revoked here, with the reason given for each.
 */
public class ExpenseManager {
    public static final String SERVICE_NAME = "com.account.book.quanzi.dao.expenses";

    private final Map<String, String> deleted = new HashMap<>();

    public void markDeleted(String expenseId, String remark) {
        deleted.put(expenseId, remark);
    }
}
