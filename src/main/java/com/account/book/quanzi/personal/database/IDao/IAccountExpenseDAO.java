package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;

import java.util.List;

/**
 * The accounts' transactions.
 */
public interface IAccountExpenseDAO {
    /**
     * The live transaction of that uuid, or null.
     */
    BaseEntity queryById(String uuid);

    BaseEntity getAccountExpenseNoStatus(String uuid);

    /**
     * The live transactions linked to that one: a transfer's other half, its fee.
     */
    List<AccountExpenseEntity> getAccountExpenseByAssociateUuid(String associateUuid);

    void insertAccountExpense(AccountExpenseEntity accountExpense);

    void updateAccountExpense(AccountExpenseEntity accountExpense);

    void deleteAccountExpense(AccountExpenseEntity accountExpense);
}
