/*
 * Maps rows of the account table to AccountEntity and back. Reads go through one query helper that
 * filters nothing on its own, so callers add data_status = 0 to see only live accounts. Deleting
 * an account is a status update, not a row removal.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.database.BaseEntity;
import com.account.book.quanzi.personal.database.IDao.IAccountDAO;
import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.AccountEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the account table.
 */
public class AccountDAOImpl implements IAccountDAO {
    private final SQLiteDatabase db;

    public AccountDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
    }

    @Override
    public List<BaseEntity> getAccounts() {
        return query("data_status = 0", new String[0]);
    }

    @Override
    public BaseEntity getAccount(String uuid) {
        // String.valueOf turns a null uuid into the text "null", which normally matches no row, so
        // the result is null.
        List<BaseEntity> accounts = query("uuid = ? AND data_status = 0", new String[]{String.valueOf(uuid)});
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public void updateAccount(AccountEntity account) {
        // Writes only these columns; uuid picks the row, and subtype keeps its stored value.
        ContentValues values = new ContentValues();
        values.put("name", account.getName());
        values.put("type", account.getType());
        values.put("balance", account.getBalance());
        values.put("remark", account.getRemark());
        values.put("quota", account.getQuota());
        // Booleans are stored as 1 or 0.
        values.put("counted", account.isCounted());
        values.put("payment_due_date", account.getPaymentDueDate());
        values.put("payment_remind", account.isPaymentRemind());
        values.put("data_status", account.getDataStatus());
        // A uuid with no matching row updates nothing and raises no error.
        db.update("account", values, "uuid = ?", new String[]{account.getUuid()});
    }

    @Override
    public void deleteByStatus(AccountEntity account) {
        // Changes the caller's entity as well, so it reads status 1 afterwards.
        account.setDataStatus(1);
        updateAccount(account);
    }

    private List<BaseEntity> query(String selection, String[] args) {
        List<BaseEntity> accounts = new ArrayList<>();
        // Ordered by rowid, so accounts come back in the order their rows were stored.
        Cursor cursor = db.query("account", new String[]{"uuid", "name", "type", "balance", "data_status",
                        "remark", "quota", "counted", "payment_due_date", "payment_remind"},
                selection, args, null, null, "rowid");
        while (cursor.moveToNext()) {
            AccountEntity account = new AccountEntity();
            account.setUuid(cursor.getString(0));
            account.setName(cursor.getString(1));
            account.setType(cursor.getInt(2));
            account.setBalance(cursor.getDouble(3));
            account.setDataStatus(cursor.getInt(4));
            account.setRemark(cursor.getString(5));
            account.setQuota(cursor.getDouble(6));
            // Any nonzero stored value counts as true.
            account.setCounted(cursor.getInt(7) != 0);
            // A null payment_due_date reads as 1, where getInt would give 0.
            account.setPaymentDueDate(cursor.isNull(8) ? 1 : cursor.getInt(8));
            account.setPaymentRemind(cursor.getInt(9) != 0);
            accounts.add(account);
        }
        cursor.close();
        return accounts;
    }
}
