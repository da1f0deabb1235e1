package com.account.book.quanzi.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.group.api.GroupCurrenciesResponse;
import com.account.book.quanzi.utils.GsonUtils;

/**
 * Each group book's base currency, kept by group id in the preferences file "currencies".
 */
public class CurrenciesManager {
    private final SharedPreferences preferences;

    private CurrenciesManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("currencies", Context.MODE_PRIVATE);
    }

    public static CurrenciesManager getCurrenciesManager(Context context) {
        return new CurrenciesManager(context);
    }

    public void writeCurrency(GroupCurrenciesResponse.Currency currency, String groupId) {
        preferences.edit().putString(groupId, GsonUtils.toJson(currency)).apply();
    }

    /**
     * Null when the group's currency is not known here.
     */
    public GroupCurrenciesResponse.Currency readCurrency(String groupId) {
        return GsonUtils.fromJson(preferences.getString(groupId, null), GroupCurrenciesResponse.Currency.class);
    }
}
