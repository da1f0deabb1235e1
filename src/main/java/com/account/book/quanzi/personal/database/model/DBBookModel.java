/*
 * Hands model code the personal books by passing getBookList straight through to the BookDAOImpl.
 */
package com.account.book.quanzi.personal.database.model;

import android.content.Context;

import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;

import java.util.List;

/**
 * The personal books, for the models.
 */
public class DBBookModel {
    private final BookDAOImpl bookDAO;

    private DBBookModel(Context context) {
        bookDAO = new BookDAOImpl(context);
    }

    /**
     * This is not a singleton: each call builds a new model and a new BookDAOImpl on the given
     * context.
     */
    public static DBBookModel instance(Context context) {
        return new DBBookModel(context);
    }

    public List<BookEntity> getBookList() {
        return bookDAO.getBooks();
    }
}
