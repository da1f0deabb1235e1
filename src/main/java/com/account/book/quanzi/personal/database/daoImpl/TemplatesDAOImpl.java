package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the templates table. A local change leaves the template unsynced (sync state 0)
 * until the server has it; a deleted one keeps its row with data status 1 until then.
 */
public class TemplatesDAOImpl {
    private final SQLiteDatabase db;

    public TemplatesDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
    }

    public void add(TemplatesEntity template) {
        template.setSyncState(0);
        db.insert("templates", null, values(template));
    }

    public void update(TemplatesEntity template) {
        template.setSyncState(0);
        db.update("templates", values(template), "uuid = ?", new String[]{template.getUuid()});
    }

    /**
     * Keeps the server's copy of a template.
     */
    public void updateSync(TemplatesEntity template) {
        db.insertWithOnConflict("templates", null, values(template), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByStatus(TemplatesEntity template) {
        template.setDataStatus(1);
        update(template);
    }

    /**
     * The book's live templates in their order.
     */
    public List<TemplatesEntity> getTemplatesEntityList(String bookUuid) {
        return query("book_uuid = ? AND data_status = 0", bookUuid);
    }

    /**
     * The book's templates, deleted ones too, that the server does not have as they are.
     */
    public List<TemplatesEntity> getSyncTemplatesEntityList(String bookUuid) {
        return query("book_uuid = ? AND sync_state != 1", bookUuid);
    }

    /**
     * The template of that uuid, deleted or not; null when there is none.
     */
    public TemplatesEntity getTemplateEntity(String uuid) {
        List<TemplatesEntity> templates = query("uuid = ?", uuid);
        return templates.isEmpty() ? null : templates.get(0);
    }

    public int getMaxSortNumber(String bookUuid) {
        return (int) DatabaseUtils.longForQuery(db, "SELECT IFNULL(MAX(sort_number), 0) FROM templates"
                + " WHERE book_uuid = ? AND data_status = 0", new String[]{String.valueOf(bookUuid)});
    }

    /**
     * The server has the book's changes: they are synced, and the deleted templates go.
     */
    public void syncSuccess(String bookUuid) {
        String[] book = {String.valueOf(bookUuid)};
        db.delete("templates", "book_uuid = ? AND data_status = 1", book);
        ContentValues synced = new ContentValues();
        synced.put("sync_state", 1);
        db.update("templates", synced, "book_uuid = ?", book);
    }

    private List<TemplatesEntity> query(String selection, String arg) {
        List<TemplatesEntity> templates = new ArrayList<>();
        Cursor cursor = db.query("templates", null, selection, new String[]{String.valueOf(arg)}, null, null,
                "sort_number, rowid");
        while (cursor.moveToNext()) {
            TemplatesEntity template = new TemplatesEntity();
            ExpenseDAOImpl.read(cursor, template);
            template.setSortNumber(cursor.getInt(cursor.getColumnIndex("sort_number")));
            template.setSyncState(cursor.getInt(cursor.getColumnIndex("sync_state")));
            template.setDataStatus(cursor.getInt(cursor.getColumnIndex("data_status")));
            templates.add(template);
        }
        cursor.close();
        return templates;
    }

    private static ContentValues values(TemplatesEntity template) {
        ContentValues values = ExpenseDAOImpl.values(template);
        values.put("account_uuid", template.getAccountUuid());
        values.put("account_name", template.getAccountName());
        values.put("account_type", template.getAccountType());
        values.put("sort_number", template.getSortNumber());
        values.put("sync_state", template.getSyncState());
        values.put("data_status", template.getDataStatus());
        return values;
    }
}
