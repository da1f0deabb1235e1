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

    private PersonalDBHelper(Context context) {
        super(context, "personal.db", null, 1);
        this.context = context;
    }

    /**
     * The application's one open database.
     */
    public static synchronized SQLiteDatabase getDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new PersonalDBHelper(app);
        }
        return sInstance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE book (uuid TEXT PRIMARY KEY, name TEXT, background TEXT,"
                + " month_first_day INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE member (book_uuid TEXT NOT NULL, user_id TEXT NOT NULL, name TEXT,"
                + " PRIMARY KEY (book_uuid, user_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
