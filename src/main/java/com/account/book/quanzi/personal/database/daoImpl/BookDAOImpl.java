/*
 * Maps book rows to BookEntity and back through one query helper ordered by rowid. Adding a book
 * also seeds its categories through CategoryDAOImpl, so both tables are written together.
 */
package com.account.book.quanzi.personal.database.daoImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the book table.
 */
public class BookDAOImpl {
    private final SQLiteDatabase db;
    /**
     * Kept only to build the CategoryDAOImpl that add uses.
     */
    private final Context context;

    public BookDAOImpl(Context context) {
        db = PersonalDBHelper.getDatabase(context);
        this.context = context;
    }

    /**
     * Null when there is no such book.
     */
    public BookEntity getBook(String uuid) {
        List<BookEntity> books = query("uuid = ?", new String[]{uuid});
        return books.isEmpty() ? null : books.get(0);
    }

    /**
     * All books, oldest first.
     */
    public List<BookEntity> getBooks() {
        // A null selection and null arguments select every row.
        return query(null, null);
    }

    /**
     * A new book, with the default categories.
     */
    public void add(BookEntity book) {
        db.insert("book", null, values(book));
        // Runs whatever the insert returned. db.insert returns -1 instead of throwing on a
        // duplicate uuid, and a second full set of default categories is then added.
        new CategoryDAOImpl(context).addDefaultCategories(book.getUuid());
    }

    public void update(BookEntity book) {
        // uuid is also among the values, set to the same value the row is matched on.
        db.update("book", values(book), "uuid = ?", new String[]{book.getUuid()});
    }

    private static ContentValues values(BookEntity book) {
        ContentValues values = new ContentValues();
        values.put("uuid", book.getUuid());
        values.put("name", book.getName());
        values.put("background", book.getBackground());
        values.put("month_first_day", book.getMonthFirstDay());
        return values;
    }

    private List<BookEntity> query(String selection, String[] args) {
        List<BookEntity> books = new ArrayList<>();
        Cursor cursor = db.query("book", new String[]{"uuid", "name", "background", "month_first_day"},
                selection, args, null, null, "rowid");
        while (cursor.moveToNext()) {
            BookEntity book = new BookEntity();
            book.setUuid(cursor.getString(0));
            book.setName(cursor.getString(1));
            book.setBackground(cursor.getString(2));
            // The column is NOT NULL with a default of 1, so every row has a number here.
            book.setMonthFirstDay(cursor.getInt(3));
            books.add(book);
        }
        cursor.close();
        return books;
    }
}
