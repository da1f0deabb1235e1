/*
 * Keeps account_expense rows and the balances of their accounts in step. addAccountExpense stores
 * a transaction and moves its account's balance, and deleteAccountExpense marks it deleted and
 * moves the balance back. Both go through moveBalance, which re-reads the live account and writes
 * it through AccountDAOImpl. insertAccountExpense and updateAccountExpense on their own touch only
 * the transaction row. Reads share one query helper that maps COLUMNS by position.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.IDao.IAccountExpenseDAO;
import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the account_expense table. A deleted transaction keeps its row with data status 1.
 */
public class AccountExpenseDAOImpl implements IAccountExpenseDAO {
    /**
     * The cursor in query reads these by index, 0 to 21, so reordering or adding a name here needs
     * the same change there.
     */
    private static final String[] COLUMNS = {"uuid", "account_uuid", "account_name", "account_type", "action", "type",
            "cost", "create_time", "creator_id", "creator_name", "remark", "images", "book_uuid", "category_uuid",
            "category_name", "category_icon", "location", "data_status", "associate_uuid", "associate_account_uuid",
            "associate_account_name", "associate_account_type"};

    private final SQLiteDatabase db;
    private final AccountDAOImpl accountDAO;

    public AccountExpenseDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
        accountDAO = new AccountDAOImpl(context);
    }

    @Override
    public BaseEntity queryById(String uuid) {
        // Finds only a live row with data_status 0; a null uuid becomes the text "null".
        List<AccountExpenseEntity> found = query("uuid = ? AND data_status = 0", String.valueOf(uuid));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The transaction of that uuid, deleted or not; null when there is none.
     */
    @Override
    public BaseEntity getAccountExpenseNoStatus(String uuid) {
        List<AccountExpenseEntity> found = query("uuid = ?", String.valueOf(uuid));
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public List<AccountExpenseEntity> getAccountExpenseByAssociateUuid(String associateUuid) {
        // The query sets no sort order, so callers must not rely on which linked transaction comes
        // first.
        return query("associate_uuid = ? AND data_status = 0", String.valueOf(associateUuid));
    }

    private List<AccountExpenseEntity> query(String selection, String... args) {
        Cursor cursor = db.query("account_expense", COLUMNS, selection, args, null, null, null);
        List<AccountExpenseEntity> found = new ArrayList<>();
        while (cursor.moveToNext()) {
            AccountExpenseEntity entity = new AccountExpenseEntity();
            entity.setUuid(cursor.getString(0));
            entity.setAccountUuid(cursor.getString(1));
            entity.setAccountName(cursor.getString(2));
            entity.setAccountType(cursor.getInt(3));
            entity.setAction(cursor.getInt(4));
            entity.setType(cursor.getInt(5));
            entity.setCost(cursor.getDouble(6));
            entity.setCreateTime(cursor.getLong(7));
            entity.setCreatorId(cursor.getString(8));
            entity.setCreatorName(cursor.getString(9));
            entity.setRemark(cursor.getString(10));
            entity.setImages(cursor.getString(11));
            entity.setBookUuid(cursor.getString(12));
            entity.setCategoryUuid(cursor.getString(13));
            entity.setCategoryName(cursor.getString(14));
            entity.setCategoryIcon(cursor.getString(15));
            entity.setLocation(cursor.getString(16));
            entity.setDataStatus(cursor.getInt(17));
            entity.setAssociateUuid(cursor.getString(18));
            entity.setAssociateAccountUuid(cursor.getString(19));
            entity.setAssociateAccountName(cursor.getString(20));
            entity.setAssociateAccountType(cursor.getInt(21));
            found.add(entity);
        }
        cursor.close();
        return found;
    }

    @Override
    public void insertAccountExpense(AccountExpenseEntity accountExpense) {
        // CONFLICT_REPLACE replaces the whole row when the uuid already exists, instead of
        // failing.
        db.insertWithOnConflict("account_expense", null, values(accountExpense), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateAccountExpense(AccountExpenseEntity accountExpense) {
        // Rewrites every mapped column of the row with this uuid, status included, and leaves the
        // balance alone.
        db.update("account_expense", values(accountExpense), "uuid = ?", new String[]{accountExpense.getUuid()});
    }

    /**
     * Marks the transaction deleted and takes its effect off its account's balance.
     */
    @Override
    public void deleteAccountExpense(AccountExpenseEntity accountExpense) {
        // The entity passed in also ends up with status 1.
        accountExpense.setDataStatus(1);
        updateAccountExpense(accountExpense);
        // Sign -1 undoes what addAccountExpense put on. Each call moves the balance, whatever
        // status the stored row had before.
        moveBalance(accountExpense, -1);
    }

    /**
     * Books the transaction to that account and moves the account's balance by it.
     */
    public void addAccountExpense(AccountExpenseEntity accountExpense, String accountUuid) {
        // Null when the account is missing or deleted. The transaction is still stored under that
        // uuid, and moveBalance then finds no account and leaves all balances untouched.
        AccountEntity account = (AccountEntity) accountDAO.getAccount(accountUuid);
        accountExpense.setAccountUuid(accountUuid);
        if (account != null) {
            accountExpense.setPersonalAccount(account);
        }
        insertAccountExpense(accountExpense);
        // Each call moves the balance once, even when the insert above replaced an earlier row
        // with the same uuid.
        moveBalance(accountExpense, 1);
    }

    private void moveBalance(AccountExpenseEntity accountExpense, int sign) {
        // Uses the account the entity names at this moment, so a transaction whose account_uuid
        // changed after booking moves the new account's balance.
        AccountEntity account = (AccountEntity) accountDAO.getAccount(accountExpense.getAccountUuid());
        if (account != null) {
            // Type 1 adds its cost and every other type subtracts it. On a balance of 100, adding
            // type 1 with cost 50 gives 150, adding type 0 with cost 30 gives 70, and deleting
            // either one restores 100.
            double cost = accountExpense.getType() == 1 ? accountExpense.getCost() : -accountExpense.getCost();
            account.setBalance(account.getBalance() + sign * cost);
            accountDAO.updateAccount(account);
        }
    }

    /**
     * Uses the same column names as COLUMNS, keyed by name, so the order here does not matter.
     */
    private static ContentValues values(AccountExpenseEntity entity) {
        ContentValues values = new ContentValues();
        values.put("uuid", entity.getUuid());
        values.put("account_uuid", entity.getAccountUuid());
        values.put("account_name", entity.getAccountName());
        values.put("account_type", entity.getAccountType());
        values.put("action", entity.getAction());
        values.put("type", entity.getType());
        values.put("cost", entity.getCost());
        values.put("create_time", entity.getCreateTime());
        values.put("creator_id", entity.getCreatorId());
        values.put("creator_name", entity.getCreatorName());
        values.put("remark", entity.getRemark());
        values.put("images", entity.getImages());
        values.put("book_uuid", entity.getBookUuid());
        values.put("category_uuid", entity.getCategoryUuid());
        values.put("category_name", entity.getCategoryName());
        values.put("category_icon", entity.getCategoryIcon());
        values.put("location", entity.getLocation());
        values.put("data_status", entity.getDataStatus());
        values.put("associate_uuid", entity.getAssociateUuid());
        values.put("associate_account_uuid", entity.getAssociateAccountUuid());
        values.put("associate_account_name", entity.getAssociateAccountName());
        values.put("associate_account_type", entity.getAssociateAccountType());
        return values;
    }
}
