package com.account.book.quanzi.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * Counts the user's acts that count toward asking for a rating ("grade_count" in the app
 * preferences).
 */
public class GradeController {
    private final SharedPreferences preferences;

    private GradeController(Context context) {
        preferences = context.getSharedPreferences(BaseActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static GradeController instance(Context context) {
        return new GradeController(context);
    }

    public void updateGradeEntity() {
        preferences.edit().putInt("grade_count", preferences.getInt("grade_count", 0) + 1).apply();
    }
}
