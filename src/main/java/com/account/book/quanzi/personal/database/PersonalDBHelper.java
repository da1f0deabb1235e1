/*
 * Opens personal.db through one shared helper and builds the whole schema on first open: books and
 * members, categories, records (expense) and templates, which share one column list, money
 * accounts, their transactions and comments. Callers never hold the helper. They call getDatabase,
 * which returns the writable database of the helper kept for the application context.
 */
package com.account.book.quanzi.personal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The personal books' SQLite database, personal.db. Every table is created here.
 */
public class PersonalDBHelper extends SQLiteOpenHelper {
    private static PersonalDBHelper sInstance;
    private final Context context;

    /**
     * Schema version 1; onCreate runs when the file is new.
     */
    private PersonalDBHelper(Context context) {
        super(context, "personal.db", null, 1);
        this.context = context;
    }

    /**
     * The application's one open database.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // The application context is kept, so the helper is not tied to the activity it was first
        // called from.
        Context app = context.getApplicationContext();
        // A new helper is made only on first use, or when the application context object differs
        // from the one kept.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PersonalDBHelper(app);
        }
        // Opens or creates the file on the first call, running onCreate at that point; later calls
        // return the already open database.
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // month_first_day is 1 when an insert leaves it out.
        db.execSQL("CREATE TABLE book (uuid TEXT PRIMARY KEY, name TEXT, background TEXT,"
                + " month_first_day INTEGER NOT NULL DEFAULT 1)");
        // One row per user per book; inserting the same book_uuid and user_id again breaks the
        // composite key.
        db.execSQL("CREATE TABLE member (book_uuid TEXT NOT NULL, user_id TEXT NOT NULL, name TEXT,"
                + " PRIMARY KEY (book_uuid, user_id))");
        // Records, their categories, the money accounts and the accounts' transactions, templates.
        db.execSQL("CREATE TABLE category (uuid TEXT PRIMARY KEY, book_uuid TEXT NOT NULL, name TEXT, icon TEXT,"
                + " type INTEGER NOT NULL)");
        // Columns shared by expense and templates and joined into both CREATE statements below, so
        // a column added here lands in both tables.
        String record = "uuid TEXT PRIMARY KEY, book_uuid TEXT, cost REAL, type INTEGER, action INTEGER NOT NULL DEFAULT 0,"
                + " category_uuid TEXT, category_name TEXT, category_icon TEXT, remark TEXT, images TEXT, creator_id TEXT,"
                + " creator_name TEXT, location TEXT, latitude REAL, longitude REAL, create_time INTEGER, update_time INTEGER";
        // task_id: the recurring task that made the record, 0 for none.
        db.execSQL("CREATE TABLE expense (" + record + ", task_id INTEGER NOT NULL DEFAULT 0)");
        // data_status 0 means live and 1 means deleted, as the DAOs read and write it; counted
        // defaults to 1.
        db.execSQL("CREATE TABLE account (uuid TEXT PRIMARY KEY, name TEXT, type INTEGER, subtype INTEGER, remark TEXT,"
                + " balance REAL NOT NULL DEFAULT 0, quota REAL, counted INTEGER NOT NULL DEFAULT 1,"
                + " payment_due_date INTEGER, payment_remind INTEGER, data_status INTEGER NOT NULL DEFAULT 0)");
        // action 0: the account side of a record of the same uuid; 1 transfer; 2 balance change; 6 fee.
        db.execSQL("CREATE TABLE account_expense (uuid TEXT PRIMARY KEY, account_uuid TEXT, account_name TEXT,"
                + " account_type INTEGER, associate_uuid TEXT, associate_account_uuid TEXT, associate_account_name TEXT,"
                + " associate_account_type INTEGER, action INTEGER, type INTEGER, cost REAL, create_time INTEGER,"
                + " creator_id TEXT, creator_name TEXT, remark TEXT, images TEXT, book_uuid TEXT, category_uuid TEXT,"
                + " category_name TEXT, category_icon TEXT, location TEXT, data_status INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE templates (" + record + ", account_uuid TEXT, account_name TEXT, account_type INTEGER,"
                + " sort_number INTEGER, sync_state INTEGER NOT NULL DEFAULT 0, data_status INTEGER NOT NULL DEFAULT 0)");
        // Comments on the records and transactions of a book.
        db.execSQL("CREATE TABLE comment (uuid TEXT PRIMARY KEY, book_uuid TEXT, expense_uuid TEXT, creator_name TEXT,"
                + " content TEXT, create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
