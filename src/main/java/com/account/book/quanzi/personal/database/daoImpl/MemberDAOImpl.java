/*
 * Keeps one row per book and user in the member table, holding the user's name for that book. Rows
 * are added with replace on conflict, removed by book and user, and read singly or counted per
 * book.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.MemberEntity;

/**
 * Reads and writes the member table: who keeps each personal book.
 */
public class MemberDAOImpl {
    private final SQLiteDatabase db;

    public MemberDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
    }

    public void addMember(String bookUuid, String userId, String name) {
        ContentValues values = new ContentValues();
        values.put("book_uuid", bookUuid);
        values.put("user_id", userId);
        values.put("name", name);
        // Should the row clash with an existing one on a unique or primary key, CONFLICT_REPLACE
        // deletes the old row and inserts this one rather than failing.
        db.insertWithOnConflict("member", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteMember(String bookUuid, String userId) {
        db.delete("member", "book_uuid = ? AND user_id = ?", new String[]{bookUuid, userId});
    }

    /**
     * Null when the user does not keep the book.
     */
    public MemberEntity getMember(String bookUuid, String userId) {
        Cursor cursor = db.query("member", new String[]{"name"}, "book_uuid = ? AND user_id = ?",
                new String[]{String.valueOf(bookUuid), String.valueOf(userId)}, null, null, null);
        // Only the name column is queried; the user id of the result is the argument itself.
        MemberEntity member = cursor.moveToFirst() ? new MemberEntity(userId, cursor.getString(0)) : null;
        cursor.close();
        return member;
    }

    public int getMemberCount(String bookUuid) {
        // queryNumEntries returns a long count, narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(db, "member", "book_uuid = ?", new String[]{bookUuid});
    }
}
