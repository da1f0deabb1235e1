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

/**
 * Reads and writes the account_expense table. A deleted transaction keeps its row with data status 1.
 */
public class AccountExpenseDAOImpl implements IAccountExpenseDAO {
    private static final String[] COLUMNS = {"uuid", "account_uuid", "account_name", "account_type", "action", "type",
            "cost", "create_time", "creator_id", "creator_name", "remark", "images", "book_uuid", "category_uuid",
            "category_name", "category_icon", "location", "data_status"};

    private final SQLiteDatabase db;
    private final AccountDAOImpl accountDAO;

    public AccountExpenseDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
        accountDAO = new AccountDAOImpl(context);
    }

    @Override
    public BaseEntity queryById(String uuid) {
        Cursor cursor = db.query("account_expense", COLUMNS, "uuid = ? AND data_status = 0",
                new String[]{String.valueOf(uuid)}, null, null, null);
        AccountExpenseEntity entity = null;
        if (cursor.moveToFirst()) {
            entity = new AccountExpenseEntity();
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
        }
        cursor.close();
        return entity;
    }

    @Override
    public void insertAccountExpense(AccountExpenseEntity accountExpense) {
        db.insertWithOnConflict("account_expense", null, values(accountExpense), SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void updateAccountExpense(AccountExpenseEntity accountExpense) {
        db.update("account_expense", values(accountExpense), "uuid = ?", new String[]{accountExpense.getUuid()});
    }

    /**
     * Marks the transaction deleted and takes its effect off its account's balance.
     */
    @Override
    public void deleteAccountExpense(AccountExpenseEntity accountExpense) {
        accountExpense.setDataStatus(1);
        updateAccountExpense(accountExpense);
        moveBalance(accountExpense, -1);
    }

    /**
     * Books the transaction to that account and moves the account's balance by it.
     */
    public void addAccountExpense(AccountExpenseEntity accountExpense, String accountUuid) {
        AccountEntity account = (AccountEntity) accountDAO.getAccount(accountUuid);
        accountExpense.setAccountUuid(accountUuid);
        if (account != null) {
            accountExpense.setPersonalAccount(account);
        }
        insertAccountExpense(accountExpense);
        moveBalance(accountExpense, 1);
    }

    private void moveBalance(AccountExpenseEntity accountExpense, int sign) {
        AccountEntity account = (AccountEntity) accountDAO.getAccount(accountExpense.getAccountUuid());
        if (account != null) {
            double cost = accountExpense.getType() == 1 ? accountExpense.getCost() : -accountExpense.getCost();
            account.setBalance(account.getBalance() + sign * cost);
            accountDAO.updateAccount(account);
        }
    }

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
        return values;
    }
}
