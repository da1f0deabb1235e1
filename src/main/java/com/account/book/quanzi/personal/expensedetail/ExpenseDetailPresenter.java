package com.account.book.quanzi.personal.expensedetail;

import android.content.Context;

import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;

/**
 * Reads a transfer from any of its rows: the half into an account (type 1), the half out of the
 * other (type 0) and the fee (action 6) linked to the outgoing half.
 */
public class ExpenseDetailPresenter {
    private final IAccountExpenseDAO accountExpenseDAO;
    private AccountExpenseEntity in;
    private AccountExpenseEntity out;
    private AccountExpenseEntity fee;

    public ExpenseDetailPresenter(Context context) {
        accountExpenseDAO = new AccountExpenseDAOImpl(context);
    }

    public void setExpenseId(String expenseId) {
        AccountExpenseEntity row = (AccountExpenseEntity) accountExpenseDAO.getAccountExpenseNoStatus(expenseId);
        fee = null;
        // An unknown id reads nothing; the screen then closes.
        if (row == null) {
            in = out = null;
            return;
        }
        if (row.getAction() == 6) {
            fee = row;
            row = (AccountExpenseEntity) accountExpenseDAO.getAccountExpenseNoStatus(fee.getAssociateUuid());
        }
        AccountExpenseEntity other = (AccountExpenseEntity) accountExpenseDAO.getAccountExpenseNoStatus(row.getAssociateUuid());
        in = row.getType() == 1 ? row : other;
        out = row.getType() == 1 ? other : row;
        for (AccountExpenseEntity linked : accountExpenseDAO.getAccountExpenseByAssociateUuid(out.getUuid())) {
            if (linked.getAction() == 6) {
                fee = linked;
            }
        }
    }

    public AccountExpenseEntity getIn() {
        return in;
    }

    public AccountExpenseEntity getOut() {
        return out;
    }

    /**
     * Null for a transfer without a fee.
     */
    public AccountExpenseEntity getFee() {
        return fee;
    }
}
