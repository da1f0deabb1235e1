package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;

/**
 * The accounts' transactions.
 */
public interface IAccountExpenseDAO {
    /**
     * The live transaction of that uuid, or null.
     */
    BaseEntity queryById(String uuid);

    void insertAccountExpense(AccountExpenseEntity accountExpense);

    void updateAccountExpense(AccountExpenseEntity accountExpense);

    void deleteAccountExpense(AccountExpenseEntity accountExpense);
}
