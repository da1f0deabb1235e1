package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.SlidingMenuShowContentEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.api.GroupListResponse$GroupData;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.utils.AppPushManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: the current book's page, with the book list in a side menu. Without a signed-in
 * user it opens LoginActivity instead.
 */
public class HomeActivity extends BaseActivity implements PersonalAndGroupDataDAO.BookPage {
    private DrawerLayout drawer;
    private AccountManagerFragment menuFragment;
    private PersonalAndGroupDataDAO personalAndGroupDataDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLoginInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        menuFragment = (AccountManagerFragment) getSupportFragmentManager().findFragmentById(R.id.home_menu);
        if (menuFragment == null) {
            menuFragment = new AccountManagerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_menu, menuFragment).commit();
        }
        EventBus.getDefault().register(this);
        personalAndGroupDataDAO = (PersonalAndGroupDataDAO) getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME);
        personalAndGroupDataDAO.setBookPage(this);
        personalAndGroupDataDAO.showCurrentBook();
        menuFragment.setSelectedId(personalAndGroupDataDAO.getCurrentBookId());
        // The push service hands its client id to AppPushManager, which binds it to this user.
        startService(new Intent(this, AppPushManager.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (menuFragment != null) {
            menuFragment.scheduleRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (personalAndGroupDataDAO != null) {
            EventBus.getDefault().unregister(this);
            if (personalAndGroupDataDAO.getBookPage() == this) {
                personalAndGroupDataDAO.setBookPage(null);
            }
        }
    }

    @Subscribe
    public void onEvent(SlidingMenuShowContentEvent event) {
        drawer.closeDrawers();
    }

    @Override
    public void showGroupPage(String groupId) {
        GroupListResponse$GroupData group = ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).getGroupData(groupId);
        showBookName(group != null ? group.name : null);
    }

    @Override
    public void showPersonalPage(String bookUuid) {
        BookEntity book = new BookDAOImpl(this).getBook(bookUuid);
        showBookName(book != null ? book.getName() : null);
    }

    /**
     * The book's page, until the group and personal pages are joined: its name.
     */
    private void showBookName(String name) {
        ViewGroup content = (ViewGroup) findViewById(R.id.home_content);
        content.removeAllViews();
        TextView nameView = new TextView(this);
        nameView.setText(name);
        content.addView(nameView);
        drawer.closeDrawers();
    }
}
