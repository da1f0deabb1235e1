/*
 * Tests the home launcher's side list of books and the screens that create, edit, reorder, delete
 * and leave books and groups. Each test starts with a signed-in user, then seeds personal books in
 * the local database and groups on both the in-process server and the local group cache. It drives
 * real activities through Robolectric and checks three places: screen text, the local stores
 * (GroupDataDAO, BookDAOImpl, the "book_order" preference) and the server's maps. Steps that reach
 * the server are followed by waitFor, because the answer comes on another thread; purely local
 * steps only need the main looper idled.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.activity.AccountManagerActivity;
import com.account.book.quanzi.activity.AddBookActivity;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.activity.BookEditActivity;
import com.account.book.quanzi.activity.BookEditAdapter;
import com.account.book.quanzi.activity.ChangeBookActivity;
import com.account.book.quanzi.activity.HelpActivity;
import com.account.book.quanzi.activity.UnlockFeatureActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.CurrenciesManager;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.fragment.AccountManagerFragment;
import com.account.book.quanzi.group.activity.ExchangeCurrencyActivity;
import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.activity.AccountMapActivity;
import com.account.book.quanzi.personal.activity.CreateOrUpdateBookActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.database.daoImpl.BookDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.MemberDAOImpl;
import com.account.book.quanzi.personal.database.entity.BookEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.views.DragLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs B1–B13: the side list of books; creating, editing, ordering and deleting books and groups. */
public class BooksTest extends AppTestBase {
    /**
     * Set again before each test; its id and token key the server's users and sequences, and
     * addBook adds its id and name as every book's first member.
     */
    private LoginInfoDAO.LoginInfo me;
    /**
     * The same GroupDataDAO system service the activities use, so the tests see the changes the
     * screens make.
     */
    private GroupDataDAO groups;
    /**
     * Holds "book_order" and "current_book_id"; the tests write it to seed an order and read it to
     * check what the screens saved.
     */
    private SharedPreferences preferences;

    @Before
    public void signInUser() throws Exception {
        me = signIn("13800000001");
        groups = (GroupDataDAO) app.getSystemService(GroupDataDAO.SERVICE_NAME);
        preferences = app.getSharedPreferences(BaseActivity.APP_PREFERENCES, 0);
    }

    /** A personal book the user keeps, with the other members given. */
    private BookEntity addBook(String name, String... others) {
        // A random UUID lets two books share a name. The member count shown is one plus the number
        // of others, so addBook("家庭账本", "u99") shows as "家庭账本 2人".
        BookEntity book = new BookEntity();
        book.setUuid(UUID.randomUUID().toString());
        book.setName(name);
        new BookDAOImpl(app).add(book);
        new MemberDAOImpl(app).addMember(book.getUuid(), me.id, me.name);
        for (String other : others) {
            new MemberDAOImpl(app).addMember(book.getUuid(), other, other);
        }
        return book;
    }

    /**
     * Shorthand that always creates the group for the signed-in user.
     */
    private GroupListResponse.GroupData addGroup(String name) {
        return addGroup(me, name);
    }

    /**
     * Builds a fresh view from the adapter with no view to reuse, so it works whether or not the
     * row has been laid out on screen.
     */
    private static View row(HomeActivity home, int position) {
        ListView list = home.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    /** The side list's rows as "name members". */
    private static List<String> sideList(HomeActivity home) {
        // Gives an empty list when there are no books, which deleteTheOnlyPersonalBook relies on.
        ListView list = home.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        // A ListView adapter counts its footer views after the data rows, so stopping
        // getFooterViewsCount() short of the end reads only book rows.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(text(row(home, i), R.id.book_name) + " " + text(row(home, i), R.id.book_number));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, for activities whose views are reached through the decor view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The name shown above the current page, which changes when a row of the side list is tapped.
     */
    private static String page(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.account_name)).getText().toString();
    }

    /**
     * Takes the started intent off the queue, so a second call returns the next one, or null if
     * nothing else was started; deletingTheCurrentPersonalBook… checks that null.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be clicked at once.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Moves the main looper's clock forward and runs the tasks that fall due, whereas idle() only
     * runs the tasks that are due now.
     */
    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A click only records the intent in Robolectric, so the editor is built here from that
     * intent.
     */
    private static BookEditActivity openBookEdit(HomeActivity home) {
        click(home.findViewById(R.id.editBook));
        return start(BookEditActivity.class, next(home));
    }

    /**
     * Returns null for a position the RecyclerView has not laid out.
     */
    private static RecyclerView.ViewHolder holder(BookEditActivity edit, int position) {
        return ((RecyclerView) edit.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void sideListShowsBooksAndGroupsInSavedOrderWithVipMark() {
        // The saved order puts the group before the book, although the book was added first; the
        // assertion checks that the list follows the saved order.
        BookEntity book = addBook("家庭账本", "u99");
        GroupListResponse.GroupData group = addGroup("旅行团");
        preferences.edit().putString("book_order", group.id + "," + book.getUuid()).commit();
        // The flag only reaches the launcher once it is written back through LoginInfoDAO, which
        // startHome reads.
        me.vipInfo.state = 1;
        new LoginInfoDAO(app).writeLoginInfo(me);

        HomeActivity home = startHome().get();

        assertEquals(Arrays.asList("旅行团 1人", "家庭账本 2人"), sideList(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.my_setting_vip_foot).getVisibility());
    }

    @Test
    public void sideListKeepsTheSavedOrderOfTheBooksLeft() {
        GroupListResponse.GroupData left = addGroup("球友");
        BookEntity book = addBook("家用");
        GroupListResponse.GroupData group = addGroup("驴友");
        // 球友 stays in the saved order but is dropped from the cache, so the list must skip a
        // missing id and keep the rest in order.
        preferences.edit().putString("book_order", left.id + "," + book.getUuid() + "," + group.id).commit();
        // As leaving 球友 from a member card does.
        groups.removeGroupData(left);

        assertEquals(Arrays.asList("家用 1人", "驴友 1人"), sideList(startHome().get()));
    }

    @Test
    public void tappingARowShowsThatBookAndClosesTheMenu() {
        // No order is saved here, and the assertions show the book at row 0 and the group at row
        // 1.
        addBook("家庭账本");
        GroupListResponse.GroupData group = addGroup("旅行团");
        HomeActivity home = startHome().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        drawer.openDrawer(GravityCompat.START, false);

        click(row(home, 1));

        assertEquals("旅行团", page(home));
        assertEquals(group.id, groups.getCurrentGroupData().id);
        // The drawer closes with an animation, so 60 frames of 16 ms (about one second) are run,
        // with computeScroll moving the drawer forward after each one.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // A new launcher shows the same page, so the choice was stored and not only held on
        // screen.
        assertEquals("旅行团", page(startHome().get()));
    }

    @Test
    public void createPersonalBookFromTheAddDialog() {
        ActivityController<HomeActivity> home = startHome();
        click(home.get().findViewById(R.id.add_book));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.personal_book));
        CreateOrUpdateBookActivity create = start(CreateOrUpdateBookActivity.class, next(home.get()));
        type(create, R.id.name, "装修");
        click(create.findViewById(R.id.commit));

        // The personal book is saved at once when commit is tapped, so no wait is needed before
        // reading the database.
        assertTrue(create.isFinishing());
        assertEquals("装修", new BookDAOImpl(app).getBooks().get(0).getName());
        // Pausing and resuming is what makes the launcher rebuild its list; idle(500) lets work
        // posted for later run before the rows are read.
        home.pause().resume();
        idle(500);
        assertEquals(Collections.singletonList("装修 1人"), sideList(home.get()));
    }

    @Test
    public void createGroupBookWithSceneAndCurrency() throws Exception {
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.add_book));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.group_book));
        final com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity create =
                start(com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class, next(home));
        type(create, R.id.name, "周末自驾");
        click(create.findViewById(R.id.currency_layout));
        // Robolectric does not link the two activities, so the picker is started by hand and its
        // result is passed back through receiveResult.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        ExchangeCurrencyActivity currencies = start(ExchangeCurrencyActivity.class, pick);
        final ListView list = currencies.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The assertions below show that item 1 is 美元, with code USD; the adapter is only set once
        // the currency list has loaded.
        list.performItemClick(null, 1, 0);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(currencies).getResultIntent());
        assertEquals("美元", text(create, R.id.currency_name));
        View selfDriving = ((GridLayout) create.findViewById(R.id.grid_layout)).getChildAt(4);
        // Confirms the fifth tile is on screen before it is clicked; the assertion at type shows
        // that this tile stores type 5.
        assertTrue(selfDriving.getGlobalVisibleRect(new Rect()));
        click(selfDriving);
        click(create.findViewById(R.id.tv_create));
        waitFor(create::isFinishing);

        // Index 0 is the only group in the cache, the one just created.
        GroupListResponse.GroupData group = groups.getGroup(0);
        assertEquals("周末自驾", group.name);
        assertEquals(5, group.type);
        assertEquals("USD", server.groups.get(group.id).getAsJsonObject("baseCurrency").get("code").getAsString());
        assertEquals("USD", CurrenciesManager.getCurrenciesManager(app).readCurrency(group.id).code);
    }

    @Test
    public void groupBeyondTheFreeBooksOpensUnlockWhichStaysUnpaid() throws Exception {
        // With a limit of 0 the server refuses every new group, so the create screen finishes and
        // starts UnlockFeatureActivity instead.
        server.freeGroupLimit = 0;
        final com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity create =
                start(com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class, new Intent());
        type(create, R.id.name, "球队");
        click(create.findViewById(R.id.tv_create));
        waitFor(create::isFinishing);

        UnlockFeatureActivity unlock = start(UnlockFeatureActivity.class, next(create));
        click(unlock.findViewById(R.id.ok));
        // Tapping ok without paying only shows the unpaid toast, and nothing is added to the
        // cache.
        assertEquals(app.getString(R.string.unlock_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(0, groups.getGroupCount());
    }

    @Test
    public void editGroupBookFetchesItsDetailAndRenamesIt() throws Exception {
        GroupListResponse.GroupData group = addGroup("旅行团");
        BookEditActivity edit = openBookEdit(startHome().get());
        // Row 0 is the group, because it is the only book.
        click(holder(edit, 0).itemView.findViewById(R.id.editText));
        final com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity update =
                start(com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class, next(edit));
        // The group's detail is fetched from the server, so the test waits until the name field is
        // filled in.
        waitFor(() -> text(update, R.id.name).equals("旅行团"));
        GridLayout tiles = update.findViewById(R.id.grid_layout);
        // Server type 1 is the last tile, 活动.
        assertEquals(View.VISIBLE, tiles.getChildAt(6).findViewById(R.id.category_select_bg).getVisibility());
        assertEquals(View.INVISIBLE, tiles.getChildAt(0).findViewById(R.id.category_select_bg).getVisibility());
        type(update, R.id.name, "毕业旅行");
        // The assertions show that tile 0 stores type 2, replacing the server's type 1.
        click(tiles.getChildAt(0));
        click(update.findViewById(R.id.tv_create));
        waitFor(update::isFinishing);

        assertEquals("毕业旅行", groups.getGroup(group.id).name);
        assertEquals(2, groups.getGroup(group.id).type);
        assertEquals("毕业旅行", server.groups.get(group.id).get("name").getAsString());
        // A group update ends by starting the launcher again.
        assertEquals(HomeActivity.class.getName(), next(update).getComponent().getClassName());
    }

    @Test
    public void editGroupBookWhoseDetailFailedToLoad() throws Exception {
        GroupListResponse.GroupData group = addGroup("旅行团");
        BookEditActivity edit = openBookEdit(startHome().get());
        // Once the token is gone the server treats the detail request as signed out, which the
        // test sees as the "请先登录" toast.
        JsonObject user = server.usersByToken.remove(me.token);
        click(holder(edit, 0).itemView.findViewById(R.id.editText));
        final com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity update =
                start(com.account.book.quanzi.group.activity.CreateOrUpdateBookActivity.class, next(edit));
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The token is put back before saving, so the rename still succeeds even though the screen
        // never loaded the detail.
        server.usersByToken.put(me.token, user);
        type(update, R.id.name, "毕业旅行");
        click(update.findViewById(R.id.tv_create));
        waitFor(update::isFinishing);

        assertEquals("毕业旅行", groups.getGroup(group.id).name);
    }

    @Test
    public void editPersonalBookRenamesItInTheDatabase() {
        BookEntity book = addBook("家庭账本");
        BookEditActivity edit = openBookEdit(startHome().get());
        click(holder(edit, 0).itemView.findViewById(R.id.editText));
        CreateOrUpdateBookActivity update = start(CreateOrUpdateBookActivity.class, next(edit));
        assertEquals("家庭账本", text(update, R.id.name));
        type(update, R.id.name, "家庭开支");
        click(update.findViewById(R.id.commit));

        assertEquals("家庭开支", new BookDAOImpl(app).getBook(book.getUuid()).getName());
    }

    @Test
    public void reorderBooksSavesTheOrderAndSendsIt() throws Exception {
        BookEntity book = addBook("家庭账本");
        GroupListResponse.GroupData group = addGroup("旅行团");
        ActivityController<HomeActivity> home = startHome();
        BookEditActivity edit = openBookEdit(home.get());
        RecyclerView recycler = edit.findViewById(R.id.recyclerView);
        // Calls the touch-helper callback directly to swap rows 0 and 1 without simulating a drag.
        new SimpleItemTouchHelperCallback((BookEditAdapter) recycler.getAdapter()).onMove(recycler, holder(edit, 0), holder(edit, 1));
        click(edit.findViewById(R.id.commit));

        assertTrue(edit.isFinishing());
        // The local order lists both books with the group first.
        assertEquals(group.id + "," + book.getUuid(), preferences.getString("book_order", null));
        waitFor(() -> server.sequences.containsKey(me.id));
        // The server's sequence holds only the group's id; the personal book is not sent.
        assertEquals("[\"" + group.id + "\"]", server.sequences.get(me.id).toString());
        home.pause().resume();
        idle(500);
        assertEquals(Arrays.asList("旅行团 1人", "家庭账本 1人"), sideList(home.get()));
    }

    @Test
    public void deleteTheOnlyPersonalBook() {
        BookEntity book = addBook("家庭账本");
        HomeActivity home = startHome().get();
        BookEditActivity edit = openBookEdit(home);
        click(holder(edit, 0).itemView.findViewById(R.id.delIcon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));

        assertNull(new BookDAOImpl(app).getBook(book.getUuid()));
        // After the last book is deleted, the saved order is the empty string, not a missing key.
        assertEquals("", preferences.getString("book_order", null));
        idle(500);
        assertEquals(Collections.emptyList(), sideList(home));
    }

    @Test
    public void deletingTheCurrentPersonalBookTakesItsPageAndBillsAway() throws Exception {
        ExpenseEntity bill = new ExpenseEntity();
        bill.setUuid("e1");
        bill.setBookUuid(addBook("家庭账本").getUuid());
        // The bill's location is what should appear as a marker on the account map, so the empty
        // list of markers at the end shows that the bill went with the book.
        bill.setLocation("西湖");
        new ExpenseDAOImpl(app).insertExpense(bill);
        HomeActivity home = startHome().get();
        click(row(home, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.year).getVisibility());
        BookEditActivity edit = openBookEdit(home);
        click(holder(edit, 0).itemView.findViewById(R.id.delIcon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));

        // The page with the year view is removed from this launcher at once, without a restart.
        assertNull(home.findViewById(R.id.year));
        HomeActivity again = openDiscovery();
        assertNull(again.findViewById(R.id.year));
        // With no personal book left, tapping record starts nothing.
        click(again.findViewById(R.id.home_record));
        assertNull(next(again));
        click(discovery(again).findViewById(R.id.item_account_map));
        ListView markers = start(AccountMapActivity.class, next(again)).findViewById(R.id.list_view);
        assertEquals(0, markers.getAdapter().getCount());
    }

    @Test
    public void leaveAGroupOnTheServerThenHere() throws Exception {
        GroupListResponse.GroupData group = addGroup("旅行团");
        GroupListResponse.GroupData other = addGroup("球友");
        BookEditActivity edit = openBookEdit(startHome().get());
        // The other group's delete is tapped before the server answers the first quit.
        synchronized (server) {
            click(holder(edit, 0).itemView.findViewById(R.id.delIcon));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
            click(holder(edit, 1).itemView.findViewById(R.id.delIcon));
        }
        waitFor(() -> groups.getGroupCount() == 1);

        assertEquals("成功退出圈子", ShadowToast.getTextOfLatestToast());
        assertFalse(server.groups.containsKey(group.id));
        // The remaining group moves to index 0.
        assertEquals(other.id, groups.getGroup(0).id);
    }

    @Test
    public void leavingWithAnUnsettledBalanceKeepsTheGroup() throws Exception {
        GroupListResponse.GroupData group = addGroup("旅行团");
        // Member 0 is the user, who was added when the group was created; an unsettled balance of
        // 12.5 makes the server refuse the leave.
        server.groups.get(group.id).getAsJsonArray("members").get(0).getAsJsonObject().addProperty("balance", 12.5f);
        BookEditActivity edit = openBookEdit(startHome().get());
        click(holder(edit, 0).itemView.findViewById(R.id.delIcon));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("账没有消掉，暂时不能退出", ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.getGroupCount());
    }

    @Test
    public void groupManagerReordersSelectsAndAdds() throws Exception {
        GroupListResponse.GroupData first = addGroup("甲");
        GroupListResponse.GroupData second = addGroup("乙");
        AccountManagerActivity manager = start(AccountManagerActivity.class, new Intent());
        DragLayout rows = manager.findViewById(R.id.dragListView);
        // Groups are listed in the order they were added, so 乙 is row 1 before the drag.
        assertEquals("乙", text(rows.getChildAt(1), R.id.book_name));

        rows.getChildAt(0).performLongClick();
        // After the long click starts a drag, a move onto row 1 swaps the rows; the local sequence
        // changes at once, and the server receives it later.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, rows.getChildAt(1).getTop() + 5, 0));
        assertEquals(Arrays.asList(second.id, first.id), groups.getSequence());
        waitFor(() -> server.sequences.containsKey(me.id));

        // Row 1 is now 甲, so tapping it selects 甲, saves its id as current_book_id and closes the
        // manager.
        click(rows.getChildAt(1));
        assertEquals(first.id, groups.getCurrentGroupData().id);
        assertEquals(first.id, preferences.getString("current_book_id", null));
        assertTrue(manager.isFinishing());
        click(manager.findViewById(R.id.btn_addBook));
        assertEquals(AddBookActivity.class.getName(), next(manager).getComponent().getClassName());
    }

    @Test
    public void addBookCreatesATypedGroupOrOpensUnlockOnError() throws Exception {
        final AddBookActivity add = start(AddBookActivity.class, new Intent());
        type(add, R.id.name, "合租屋");
        // The assertions show that the rent tile makes the server store type 3, and that the new
        // group has one member, the user.
        click(add.findViewById(R.id.rent_layout));
        click(add.findViewById(R.id.ok));
        waitFor(add::isFinishing);

        assertEquals("合租屋", groups.getGroup(0).name);
        assertEquals(1, groups.getGroup(0).getMemberCount());
        assertEquals(3, server.groups.get(groups.getGroup(0).id).get("type").getAsInt());

        // A limit of 1 with one group already created makes the second create fail, which opens
        // Unlock and shows the limit toast, and no group is added locally.
        server.freeGroupLimit = 1;
        final AddBookActivity again = start(AddBookActivity.class, new Intent());
        type(again, R.id.name, "第二个");
        click(again.findViewById(R.id.ok));
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(UnlockFeatureActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals("免费账本数已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.getGroupCount());
    }

    @Test
    public void helpFromTheGroupManagerLoadsTheHelpPage() {
        AccountManagerActivity manager = start(AccountManagerActivity.class, new Intent());
        DragLayout rows = manager.findViewById(R.id.dragListView);
        // The last child of the drag list is the help row.
        click(rows.getChildAt(rows.getChildCount() - 1));
        HelpActivity help = start(HelpActivity.class, next(manager));

        assertTrue(shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith("http://mp.weixin.qq.com/s?"));
        click(help.findViewById(R.id.back_button));
        assertTrue(help.isFinishing());
    }

    @Test
    public void changeBookReturnsNameAndTypeWithCodeOne() {
        Intent intent = new Intent(app, ChangeBookActivity.class).putExtra("NAME", "旅行").putExtra("TYPE", 2);
        ChangeBookActivity change = start(ChangeBookActivity.class, intent);
        // TYPE 2 preselects the travel tile; picking rent changes the type returned to 3.
        assertEquals(View.VISIBLE, change.findViewById(R.id.travel_select_bg).getVisibility());
        type(change, R.id.name, "合租");
        click(change.findViewById(R.id.rent_layout));
        click(change.findViewById(R.id.ok));

        // The result code is 1, not Activity.RESULT_OK, which is -1.
        assertEquals(1, shadowOf(change).getResultCode());
        assertEquals("合租", shadowOf(change).getResultIntent().getStringExtra("NAME"));
        assertEquals(3, shadowOf(change).getResultIntent().getIntExtra("TYPE", 0));
    }

    @Test
    public void groupOrderAndCurrentGroupSurviveARestart() {
        GroupListResponse.GroupData first = addGroup("甲");
        GroupListResponse.GroupData second = addGroup("乙");
        GroupListResponse.GroupData third = addGroup("丙");
        final int[] count = {-1};
        groups.registerListener(new GroupDataDAO.GroupDataChangeListenerAdapter() {
            @Override
            public void onCountChanged(int oldCount, int newCount) {
                count[0] = newCount;
            }
        });
        // Moving index 0 to 2 turns 甲 乙 丙 into 乙 丙 甲; removing 乙 leaves 丙 甲, with the selected 甲
        // at index 1 and a count of 2 reported to the listener.
        groups.moveGroup(0, 2);
        groups.selectGroup(first);
        groups.removeGroupData(second);

        assertEquals(2, count[0]);
        // A new GroupDataDAO reads from storage, so this checks what is kept across a restart
        // rather than what is held in memory.
        GroupDataDAO restarted = new GroupDataDAO(app);
        assertEquals(Arrays.asList(third.id, first.id), restarted.getSequence());
        assertEquals(1, restarted.getCurrentIndex());
        assertEquals("甲", restarted.getCurrentGroupData().name);
    }
}
