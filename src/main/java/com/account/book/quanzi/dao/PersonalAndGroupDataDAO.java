package com.account.book.quanzi.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.account.book.quanzi.activity.BaseActivity;

/**
 * The current book, a personal or a group one, kept in the app preferences. The page that shows
 * books (HomeActivity while it is open) is told when it changes.
 */
public class PersonalAndGroupDataDAO {
    public static final String SERVICE_NAME = "PERSONAL_AND_GROUP_DATA_DAO";
    private static final String CURRENT_BOOK_ID = "current_book_id";
    private static final String CURRENT_BOOK_IS_GROUP = "current_book_is_group";

    /**
     * Shows a book's page.
     */
    public interface BookPage {
        void showGroupPage(String groupId);

        void showPersonalPage(String bookUuid);
    }

    private final SharedPreferences preferences;
    private BookPage bookPage;

    public PersonalAndGroupDataDAO(Context context) {
        preferences = context.getSharedPreferences(BaseActivity.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setBookPage(BookPage bookPage) {
        this.bookPage = bookPage;
    }

    public BookPage getBookPage() {
        return bookPage;
    }

    public String getCurrentBookId() {
        return preferences.getString(CURRENT_BOOK_ID, null);
    }

    public boolean isCurrentBookGroup() {
        return preferences.getBoolean(CURRENT_BOOK_IS_GROUP, false);
    }

    public void updateGroupFragment(String groupId) {
        setCurrentBook(groupId, true);
    }

    public void updatePersonalFragment(String bookUuid) {
        setCurrentBook(bookUuid, false);
    }

    /**
     * Shows the current book's page again, if there is one.
     */
    public void showCurrentBook() {
        String id = getCurrentBookId();
        if (id != null) {
            setCurrentBook(id, preferences.getBoolean(CURRENT_BOOK_IS_GROUP, false));
        }
    }

    private void setCurrentBook(String id, boolean group) {
        preferences.edit().putString(CURRENT_BOOK_ID, id).putBoolean(CURRENT_BOOK_IS_GROUP, group).apply();
        if (group) {
            // The current group book is also GroupDataDAO's current group.
            preferences.edit().putString(GroupDataDAO.CURRENT_ID, id).apply();
        }
        if (bookPage != null && group) {
            bookPage.showGroupPage(id);
        } else if (bookPage != null) {
            bookPage.showPersonalPage(id);
        }
    }
}
