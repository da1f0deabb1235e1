package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

/**
 * The accounts' transactions, for the models.
 */
public class DBAccountExpenseModel {

    public static DBAccountExpenseModel instance(Context context) {
        return new DBAccountExpenseModel();
    }

    /**
     * The account side of a record: a transaction of the record's uuid (action 0) that moves the
     * record's cost in (income) or out (expense).
     */
    public AccountExpenseEntity getAccountExpenseByExpense(ExpenseEntity expense, String bookUuid) {
        AccountExpenseEntity accountExpense = new AccountExpenseEntity();
        accountExpense.setUuid(expense.getUuid());
        accountExpense.setAction(0);
        accountExpense.setType(expense.getType());
        accountExpense.setCost(expense.getCost());
        accountExpense.setCreateTime(expense.getCreateTime());
        accountExpense.setCreatorId(expense.getCreatorId());
        accountExpense.setCreatorName(expense.getCreatorName());
        accountExpense.setRemark(expense.getRemark());
        accountExpense.setImages(expense.getImages());
        accountExpense.setCategory(expense.getCategory());
        accountExpense.setLocation(expense.getLocation());
        accountExpense.setBookUuid(bookUuid);
        return accountExpense;
    }
}
