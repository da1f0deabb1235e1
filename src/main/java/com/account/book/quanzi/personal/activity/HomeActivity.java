/*
 * The home screen. After a login check, it builds a drawer whose side menu is an
 * AccountManagerFragment and fills home_content with the current book's page. The activity
 * registers itself as the BookPage of PersonalAndGroupDataDAO, so showGroupPage and
 * showPersonalPage are how that DAO puts a page here. It also listens on EventBus and on
 * GroupDataDAO, and onDestroy undoes these registrations. When a book cannot be found locally,
 * home_content holds only a blank TextView.
 */
package com.account.book.quanzi.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.EventBusEvent.SlidingMenuShowContentEvent;
import com.account.book.quanzi.EventBusEvent.UpdateBookEvent;
import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.LoginActivity;
import com.account.book.quanzi.activity.RecorderActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.fragment.GroupFragment;
import com.account.book.quanzi.group.api.GroupDetailRequest;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.fragment.DiscoveryFragment;
import com.account.book.quanzi.personal.fragment.PersonalExpensesFragment2_11;
import com.account.book.quanzi.utils.AppPushManager;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The main screen: the current book's page, with the book list in a side menu, and the Discovery tab.
 * Without a signed-in user it opens LoginActivity instead.
 */
public class HomeActivity extends BaseActivity implements PersonalAndGroupDataDAO.BookPage {
    private DrawerLayout drawer;
    private AccountManagerFragment menuFragment;
    private PersonalAndGroupDataDAO personalAndGroupDataDAO;
    /** A change to the current group (fetched again, an expense recorded, settled up) shows its page anew; once the group is gone, no page. */
    private final GroupDataDAO.GroupDataChangeListenerAdapter groupListener = new GroupDataDAO.GroupDataChangeListenerAdapter() {
        @Override
        public void onGroupDataChanged(GroupListResponse.GroupData group) {
            // Changes to any group other than the current book are ignored.
            if (group.id.equals(personalAndGroupDataDAO.getCurrentBookId())) {
                showGroupPage(group.id);
            }
        }

        @Override
        public void onGroupDataDeleted(GroupListResponse.GroupData group) {
            // A deleted group takes the same path, and showGroupPage then finds no group data and
            // falls back to showBookName.
            onGroupDataChanged(group);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The side list and the current book's page are built anew below; the fragment manager
        // restores none of them when the screen is recreated.
        super.onCreate(null);
        // The early return skips all setup and leaves personalAndGroupDataDAO and menuFragment
        // null, and onResume and onDestroy both test for that.
        if (getLoginInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_home);
        drawer = (DrawerLayout) findViewById(R.id.drawer);
        menuFragment = (AccountManagerFragment) getSupportFragmentManager().findFragmentById(R.id.home_menu);
        // A new menu fragment is added only when none already sits in home_menu.
        if (menuFragment == null) {
            menuFragment = new AccountManagerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.home_menu, menuFragment).commit();
        }
        EventBus.getDefault().register(this);
        personalAndGroupDataDAO = (PersonalAndGroupDataDAO) getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME);
        // This activity becomes the DAO's book page before showCurrentBook runs, so the DAO
        // reaches showGroupPage and showPersonalPage through this BookPage.
        personalAndGroupDataDAO.setBookPage(this);
        ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).registerListener(groupListener);
        personalAndGroupDataDAO.showCurrentBook();
        // The side menu marks whichever book id the DAO now treats as current.
        menuFragment.setSelectedId(personalAndGroupDataDAO.getCurrentBookId());
        findViewById(R.id.home_record).setOnClickListener(v -> record());
        findViewById(R.id.home_tab_book).setOnClickListener(v -> showDiscovery(false));
        findViewById(R.id.home_tab_discovery).setOnClickListener(v -> showDiscovery(true));
        // The push service hands its client id to AppPushManager, which binds it to this user.
        startService(new Intent(this, AppPushManager.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // menuFragment is null when onCreate returned early for a missing login.
        if (menuFragment != null) {
            menuFragment.scheduleRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null DAO means onCreate got past the login check, so both registrations exist and
        // must be removed.
        if (personalAndGroupDataDAO != null) {
            EventBus.getDefault().unregister(this);
            ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).unregisterListener(groupListener);
            // The book page is cleared only if it still points here, so a newer HomeActivity that
            // registered itself stays attached.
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
        // A group missing from GroupDataDAO gets the blank name page instead.
        GroupListResponse.GroupData group = ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).getGroupData(groupId);
        if (group == null) {
            showBookName(null);
            return;
        }
        // Each call builds a new GroupFragment, and its pull-to-load listener reloads that same
        // page.
        final GroupFragment page = new GroupFragment(this, group);
        page.setOnLoadingListener(new GroupFragment.OnLoadingListener() {
            @Override
            public void onLoad(GroupListResponse.GroupData group) {
                reloadGroup(page, group.id);
            }
        });
        ((ViewGroup) findViewById(R.id.home_content)).removeAllViews();
        // commitAllowingStateLoss is used because this can run from a listener or event after the
        // state has been saved, where a plain commit() throws.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, page).commitAllowingStateLoss();
        drawer.closeDrawers();
    }

    /**
     * A pull on the group page: the group is fetched again, and groupListener shows its page anew.
     */
    private void reloadGroup(final GroupFragment page, final String groupId) {
        sendRequest(new GroupDetailRequest(groupId), new InternetClient.NetworkCallback<GroupDetailResponse>() {
            @Override
            public void onSuccess(RequestBase<GroupDetailResponse> request, GroupDetailResponse response) {
                // The page's refresh ends on success and on failure alike.
                page.finishRefresh();
                // A response without group detail is handled as a failure, with a toast.
                if (response.groupDetailData == null) {
                    onFailed(request);
                    return;
                }
                ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).addGroupDataAndCurrencyMainThread(response.groupDetailData);
            }

            @Override
            public void onFailed(RequestBase<GroupDetailResponse> request) {
                page.finishRefresh();
                showToast(R.string.refresh_failed);
            }
        });
    }

    @Override
    public void showPersonalPage(String bookUuid) {
        // A personal book missing from the local database gets the blank name page.
        if (new BookDAOImpl(this).getBook(bookUuid) == null) {
            showBookName(null);
            return;
        }
        ((ViewGroup) findViewById(R.id.home_content)).removeAllViews();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_content, new PersonalExpensesFragment2_11(bookUuid, null)).commitAllowingStateLoss();
        drawer.closeDrawers();
    }

    /**
     * The current book's records changed: its page shows them.
     */
    @Subscribe
    public void onEvent(UpdateBookEvent event) {
        personalAndGroupDataDAO.showCurrentBook();
    }

    /**
     * Records into the current book: a group book's on the group recorder, a personal book's on
     * the record screen. A book that is gone takes no records.
     */
    private void record() {
        String bookId = personalAndGroupDataDAO.getCurrentBookId();
        // The two checks below guard record: a group book needs cached group data, and a personal
        // book needs a non-null id with a stored book. Otherwise the tap does nothing.
        boolean group = personalAndGroupDataDAO.isCurrentBookGroup();
        if (group && ((GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME)).getGroupData(bookId) != null) {
            Intent intent = new Intent(this, RecorderActivity.class);
            intent.putExtra("GROUP_ID", bookId);
            startActivitySlide(intent, true);
        } else if (!group && bookId != null && new BookDAOImpl(this).getBook(bookId) != null) {
            Intent intent = new Intent(this, BookRecordActivity.class);
            intent.putExtra("BOOK_ID", bookId);
            startActivitySlide(intent, true);
        }
    }

    /**
     * The second tab: Discovery over the book page, made when first shown.
     */
    private void showDiscovery(boolean show) {
        // DiscoveryFragment is created on first show only. commitNow attaches it at once, before
        // the visibility change below.
        if (show && getSupportFragmentManager().findFragmentById(R.id.home_discovery) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_discovery, new DiscoveryFragment()).commitNow();
        }
        // Only the Discovery container is toggled, so the book page keeps its state underneath.
        // The two tab colours swap to mark the active tab.
        findViewById(R.id.home_discovery).setVisibility(show ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.home_tab_book)).setTextColor(getResources().getColor(show ? R.color.theme_color_text_grey : R.color.tab_text_selected));
        ((TextView) findViewById(R.id.home_tab_discovery)).setTextColor(getResources().getColor(show ? R.color.tab_text_selected : R.color.theme_color_text_grey));
    }

    /**
     * The page of a book that is not kept here: only its name.
     */
    private void showBookName(String name) {
        ViewGroup content = (ViewGroup) findViewById(R.id.home_content);
        content.removeAllViews();
        TextView nameView = new TextView(this);
        // Both callers in this class pass null, which a TextView shows as empty text.
        nameView.setText(name);
        content.addView(nameView);
        drawer.closeDrawers();
    }
}
