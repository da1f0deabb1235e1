/*
 * Stores categories per book and type, reads them back in insert order, deletes them by uuid, and
 * seeds a new book with the seven default rows in DEFAULTS.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads and writes the category table. A new book starts with the default categories.
 */
public class CategoryDAOImpl {
    /**
     * Each row holds a name, an icon key and a type: five rows of type 0 and two of type 1. The
     * keys food, traffic, hotel and play have pictures in PersonalCategoryIconDAO; "default" is
     * not among them, so it shows the default picture.
     */
    private static final String[][] DEFAULTS = {
            {"餐饮", "food", "0"}, {"交通", "traffic", "0"}, {"住宿", "hotel", "0"}, {"娱乐", "play", "0"},
            {"其他", "default", "0"}, {"工资", "default", "1"}, {"其他", "default", "1"}};

    private final SQLiteDatabase db;

    public CategoryDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
    }

    /**
     * The book's categories of that type, in the order they were added.
     */
    public List<CategoryEntity> getCategories(String bookUuid, int type) {
        List<CategoryEntity> categories = new ArrayList<>();
        // Both arguments pass through String.valueOf, so a null bookUuid becomes "null" and type 0
        // becomes "0".
        Cursor cursor = db.query("category", new String[]{"uuid", "name", "icon"}, "book_uuid = ? AND type = ?",
                new String[]{String.valueOf(bookUuid), String.valueOf(type)}, null, null, "rowid");
        while (cursor.moveToNext()) {
            CategoryEntity category = new CategoryEntity();
            category.setUuid(cursor.getString(0));
            // The caller's bookUuid and type are copied into every result; they are not read from
            // the row.
            category.setBookUuid(bookUuid);
            category.setName(cursor.getString(1));
            category.setIcon(cursor.getString(2));
            category.setType(type);
            categories.add(category);
        }
        cursor.close();
        return categories;
    }

    public void add(CategoryEntity category) {
        ContentValues values = new ContentValues();
        values.put("uuid", category.getUuid());
        values.put("book_uuid", category.getBookUuid());
        values.put("name", category.getName());
        values.put("icon", category.getIcon());
        values.put("type", category.getType());
        db.insert("category", null, values);
    }

    public void delete(CategoryEntity category) {
        // Removes the row itself, unlike accounts and transactions, which keep their rows and
        // change a status.
        db.delete("category", "uuid = ?", new String[]{category.getUuid()});
    }

    public void addDefaultCategories(String bookUuid) {
        for (String[] row : DEFAULTS) {
            CategoryEntity category = new CategoryEntity();
            // A fresh random uuid for each row, so calling this twice for one book adds a second
            // set.
            category.setUuid(UUID.randomUUID().toString());
            category.setBookUuid(bookUuid);
            category.setName(row[0]);
            category.setIcon(row[1]);
            // "0" or "1" from the table above.
            category.setType(Integer.parseInt(row[2]));
            add(category);
        }
    }
}
