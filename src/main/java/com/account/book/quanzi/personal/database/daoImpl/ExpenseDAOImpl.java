/*
 * Stores book records in the expense table and reads them back with their account, which a LEFT
 * JOIN takes from the live account_expense row of the same uuid. Every read goes through query,
 * which appends a WHERE clause to SELECT and maps each row through read. Every write builds its
 * columns with withTask on top of values. values and read are package-visible, and
 * TemplatesDAOImpl maps its own rows with them. querySummaries skips the join and sums costs by
 * calendar year and month in Java.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.entity.SummaryExpense;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reads and writes the expense table. A record's account is read from its live transaction.
 */
public class ExpenseDAOImpl {
    /**
     * The data_status = 0 test sits in the ON clause, not in WHERE, so a record whose transaction
     * is deleted or missing is still returned, with null account columns; moving it to WHERE would
     * drop such records. The aliases account_uuid, account_name and account_type are the names
     * read looks up.
     */
    private static final String SELECT = "SELECT e.*, a.uuid AS account_uuid, a.name AS account_name,"
            + " a.type AS account_type FROM expense e LEFT JOIN account_expense l ON l.uuid = e.uuid"
            + " AND l.data_status = 0 LEFT JOIN account a ON a.uuid = l.account_uuid";

    private final SQLiteDatabase db;

    public ExpenseDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
    }

    /**
     * Null when there is no such record.
     */
    public ExpenseEntity getExpense(String uuid) {
        // Goes through the joined SELECT, so the record comes back with its account; if several
        // rows match, the first is taken.
        List<ExpenseEntity> expenses = query(" WHERE e.uuid = ?", new String[]{String.valueOf(uuid)});
        return expenses.isEmpty() ? null : expenses.get(0);
    }

    public void insertExpense(ExpenseEntity expense) {
        // The row gets every column from values plus task_id; the account is not stored here but
        // in the transaction that shares the uuid.
        db.insert("expense", null, withTask(expense));
    }

    public void updateExpense(ExpenseEntity expense) {
        // Rewrites all columns of the row whose uuid matches; with no match nothing changes.
        db.update("expense", withTask(expense), "uuid = ?", new String[]{expense.getUuid()});
    }

    public void del(ExpenseEntity expense) {
        // Removes only the expense row; a transaction of the same uuid is not touched here.
        db.delete("expense", "uuid = ?", new String[]{expense.getUuid()});
    }

    /**
     * The records a recurring task made, latest first.
     */
    public List<ExpenseEntity> queryByTaskId(int taskId) {
        return query(" WHERE e.task_id = ? ORDER BY e.create_time DESC", new String[]{String.valueOf(taskId)});
    }

    /**
     * A book's records after start up to end (ms), latest first: the user's, or everyone's when the
     * user is null.
     */
    public List<ExpenseEntity> getExpenses(String bookUuid, String userId, long start, long end) {
        // The order of args follows the placeholders: book, start, end, then the user, appended
        // only when its clause is. Example: start 1000 and end 2000 take a record at 2000 but not
        // one at 1000, since the start bound is exclusive.
        List<String> args = new ArrayList<>(Arrays.asList(String.valueOf(bookUuid), String.valueOf(start), String.valueOf(end)));
        if (userId != null) {
            args.add(userId);
        }
        return query(" WHERE e.book_uuid = ? AND e.create_time > ? AND e.create_time <= ?"
                + (userId != null ? " AND e.creator_id = ?" : "") + " ORDER BY e.create_time DESC", args.toArray(new String[0]));
    }

    /**
     * The records of all books that carry a place, latest first.
     */
    public List<ExpenseEntity> getLocatedExpenses() {
        return query(" WHERE e.location IS NOT NULL AND e.location != '' ORDER BY e.create_time DESC", new String[0]);
    }

    /**
     * The income and expense of a book's records of that action, per year, latest year first: each
     * year's sums followed by the sums of its months that have records. Only the user's records when
     * the user is given.
     */
    public List<SummaryExpense> querySummaries(String bookUuid, String userId, int action) {
        // Keys run in reverse, so iterating the values gives the latest year first. Each array
        // holds slot 0 for the year and slots 1 to 12 for January to December; a slot stays null
        // until a record lands in it.
        Map<Integer, SummaryExpense[]> years = new TreeMap<>(Collections.<Integer>reverseOrder());
        List<String> args = new ArrayList<>(Arrays.asList(String.valueOf(bookUuid), String.valueOf(action)));
        if (userId != null) {
            args.add(userId);
        }
        // Reads the expense table alone, without the account join, selecting only the three
        // columns the loop reads by index: 0 time, 1 type, 2 cost.
        Cursor cursor = db.rawQuery("SELECT create_time, type, cost FROM expense WHERE book_uuid = ? AND action = ?"
                + (userId != null ? " AND creator_id = ?" : ""), args.toArray(new String[0]));
        Calendar calendar = Calendar.getInstance();
        while (cursor.moveToNext()) {
            // Calendar.getInstance uses the default time zone, so year and month are local; MONTH
            // is zero-based, hence the + 1.
            calendar.setTimeInMillis(cursor.getLong(0));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            SummaryExpense[] sums = years.get(year);
            if (sums == null) {
                sums = new SummaryExpense[13];
                years.put(year, sums);
            }
            // Each record is added twice, to slot 0 and to its month slot. Example: a type 0
            // record of 20 on 15 March 2023 adds 20 to the expense of both sums[0] and sums[3] in
            // the 2023 array.
            for (int i : new int[]{0, month}) {
                if (sums[i] == null) {
                    sums[i] = new SummaryExpense();
                    sums[i].isYearSummary = i == 0;
                    sums[i].year = year;
                    sums[i].month = i;
                }
                // Type 1 counts as income; any other type counts as expense.
                if (cursor.getInt(1) == 1) {
                    sums[i].income += cursor.getDouble(2);
                } else {
                    sums[i].expense += cursor.getDouble(2);
                }
            }
        }
        cursor.close();
        List<SummaryExpense> summaries = new ArrayList<>();
        // Flattens in key order, then slot order: for each year, the year summary first, then its
        // months January to December, skipping months without records.
        for (SummaryExpense[] sums : years.values()) {
            for (SummaryExpense sum : sums) {
                if (sum != null) {
                    summaries.add(sum);
                }
            }
        }
        return summaries;
    }

    private List<ExpenseEntity> query(String where, String[] args) {
        List<ExpenseEntity> expenses = new ArrayList<>();
        Cursor cursor = db.rawQuery(SELECT + where, args);
        while (cursor.moveToNext()) {
            ExpenseEntity expense = new ExpenseEntity();
            read(cursor, expense);
            // task_id is read here rather than in read, because read also maps template rows.
            expense.setTaskId(cursor.getInt(cursor.getColumnIndex("task_id")));
            expenses.add(expense);
        }
        cursor.close();
        return expenses;
    }

    /**
     * Adds task_id on top of the shared columns, which values leaves out because templates are
     * built from it too.
     */
    private static ContentValues withTask(ExpenseEntity expense) {
        ContentValues values = values(expense);
        values.put("task_id", expense.getTaskId());
        return values;
    }

    /**
     * The columns a record shares with a template.
     */
    static ContentValues values(ExpenseEntity expense) {
        ContentValues values = new ContentValues();
        values.put("uuid", expense.getUuid());
        values.put("book_uuid", expense.getBookUuid());
        values.put("cost", expense.getCost());
        values.put("type", expense.getType());
        values.put("action", expense.getAction());
        values.put("category_uuid", expense.getCategoryUuid());
        values.put("category_name", expense.getCategoryName());
        values.put("category_icon", expense.getCategoryIcon());
        values.put("remark", expense.getRemark());
        values.put("images", expense.getImages());
        values.put("creator_id", expense.getCreatorId());
        values.put("creator_name", expense.getCreatorName());
        values.put("location", expense.getLocation());
        values.put("latitude", expense.getLatitude());
        values.put("longitude", expense.getLongitude());
        values.put("create_time", expense.getCreateTime());
        values.put("update_time", expense.getUpdateTime());
        return values;
    }

    static void read(Cursor cursor, ExpenseEntity expense) {
        // Columns are looked up by name, so the cursor may come from the joined SELECT or from the
        // templates table as long as it has all these names, the three account ones included.
        expense.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        expense.setBookUuid(cursor.getString(cursor.getColumnIndex("book_uuid")));
        expense.setCost(cursor.getDouble(cursor.getColumnIndex("cost")));
        expense.setType(cursor.getInt(cursor.getColumnIndex("type")));
        expense.setAction(cursor.getInt(cursor.getColumnIndex("action")));
        expense.setCategoryUuid(cursor.getString(cursor.getColumnIndex("category_uuid")));
        expense.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
        expense.setCategoryIcon(cursor.getString(cursor.getColumnIndex("category_icon")));
        expense.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
        expense.setImages(cursor.getString(cursor.getColumnIndex("images")));
        expense.setCreatorId(cursor.getString(cursor.getColumnIndex("creator_id")));
        expense.setCreatorName(cursor.getString(cursor.getColumnIndex("creator_name")));
        expense.setLocation(cursor.getString(cursor.getColumnIndex("location")));
        expense.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
        expense.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
        expense.setCreateTime(cursor.getLong(cursor.getColumnIndex("create_time")));
        expense.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
        expense.setAccountUuid(cursor.getString(cursor.getColumnIndex("account_uuid")));
        expense.setAccountName(cursor.getString(cursor.getColumnIndex("account_name")));
        expense.setAccountType(cursor.getInt(cursor.getColumnIndex("account_type")));
    }
}
