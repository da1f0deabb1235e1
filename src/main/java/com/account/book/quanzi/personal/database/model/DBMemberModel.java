package com.account.book.quanzi.personal.database.model;

import android.content.Context;

/**
 * The personal books' members, for the models and pages.
 */
public class DBMemberModel {

    public static DBMemberModel getInstance(Context context) {
        return new DBMemberModel();
    }
}
