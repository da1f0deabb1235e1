package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

/**
 * The money accounts, for the models and presenters.
 */
public class DBAccountModel {
    private final AccountDAOImpl accountDAO;

    private DBAccountModel(Context context) {
        accountDAO = new AccountDAOImpl(context);
    }

    public static DBAccountModel instance(Context context) {
        return new DBAccountModel(context);
    }

    /**
     * Null when the account is gone.
     */
    public AccountEntity queryByUuid(String uuid) {
        return (AccountEntity) accountDAO.getAccount(uuid);
    }
}
