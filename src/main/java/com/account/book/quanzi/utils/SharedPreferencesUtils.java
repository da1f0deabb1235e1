package com.account.book.quanzi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * Settings kept in the app preferences: the template hint, each book's template revision.
 */
public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    private SharedPreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(BaseActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtils instance(Context context) {
        return new SharedPreferencesUtils(context);
    }

    /**
     * The server's revision of the book's templates that this device has; null before the first
     * sync.
     */
    public String getTemplateVersion(String bookUuid) {
        return preferences.getString("template_version_" + bookUuid, null);
    }

    public void setTemplateVersion(String bookUuid, String revision) {
        preferences.edit().putString("template_version_" + bookUuid, revision).apply();
    }

    public boolean getShowTemplateRemind() {
        return preferences.getBoolean("show_template_remind", true);
    }

    public void setShowTemplateRemind(boolean show) {
        preferences.edit().putBoolean("show_template_remind", show).apply();
    }
}
