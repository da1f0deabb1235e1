/*
 * Deletes a personal book's rows from the database by its uuid, removing members and records first
 * and the book row last. getInstance builds a new service holding the given context on every call.
 */
package com.account.book.quanzi.personal.service;

import android.content.Context;

import com.account.book.quanzi.personal.database.PersonalDBHelper;

/**
 * Operations on a whole personal book.
 */
public class BookService {
    private final Context context;

    private BookService(Context context) {
        this.context = context;
    }

    public static BookService getInstance(Context context) {
        return new BookService(context);
    }

    /**
     * Removes the book with its members and records.
     */
    public void deleteBook(String uuid) {
        // One argument array serves all three where clauses.
        String[] args = {uuid};
        PersonalDBHelper.getDatabase(context).delete("member", "book_uuid = ?", args);
        PersonalDBHelper.getDatabase(context).delete("expense", "book_uuid = ?", args);
        PersonalDBHelper.getDatabase(context).delete("book", "uuid = ?", args);
    }
}
