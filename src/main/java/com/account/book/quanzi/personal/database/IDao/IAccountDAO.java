package com.account.book.quanzi.personal.database.IDao;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

import java.util.List;

/**
 * The live money accounts.
 */
public interface IAccountDAO {
    List<BaseEntity> getAccounts();

    /**
     * Null when there is no live account of that uuid.
     */
    BaseEntity getAccount(String uuid);

    void updateAccount(AccountEntity account);

    /**
     * Marks the account deleted; its row stays.
     */
    void deleteByStatus(AccountEntity account);
}
