package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;

/**
 * The accounts' transactions, for the models.
 */
public class DBAccountExpenseModel {
    private final AccountDAOImpl accountDAO;
    private final AccountExpenseDAOImpl accountExpenseDAO;

    private DBAccountExpenseModel(Context context) {
        accountDAO = new AccountDAOImpl(context);
        accountExpenseDAO = new AccountExpenseDAOImpl(context);
    }

    public static DBAccountExpenseModel instance(Context context) {
        return new DBAccountExpenseModel(context);
    }

    /**
     * Writes the transaction as it is, new or not, and the account with the balance the caller gave
     * it; a null account is left alone.
     */
    public void addOrUpdateAccountExpense(AccountExpenseEntity accountExpense, AccountEntity account) {
        accountExpenseDAO.insertAccountExpense(accountExpense);
        if (account != null) {
            accountDAO.updateAccount(account);
        }
    }

    /**
     * Both halves of a transfer and both accounts with their new balances.
     */
    public void saveTransfer(AccountExpenseEntity in, AccountExpenseEntity out, AccountEntity inAccount, AccountEntity outAccount) {
        addOrUpdateAccountExpense(in, inAccount);
        addOrUpdateAccountExpense(out, outAccount);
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
