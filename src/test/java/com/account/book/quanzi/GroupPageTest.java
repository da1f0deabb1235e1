/*
 * Runs a group book's screens against the test server's data. Before each test, the @Before method
 * signs in, creates 旅行团 with the user and three more people, posts three expenses, caches the
 * group and points the group fragment at it. Each test opens HomeActivity on that group and waits
 * for the header to load. It then reads views by id, clicks, pulls the list or recreates the
 * activity. The balance screen and the my-bills screen are built from the intents that the
 * previous screen started, so they receive the same extras.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.activity.BalanceActivity;
import com.account.book.quanzi.activity.ExpenseMineActivity;
import com.account.book.quanzi.activity.SquareupActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.LoginInfoDAO;
import com.account.book.quanzi.dao.PersonalAndGroupDataDAO;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1–C3: a group book's page in HomeActivity, the balance screen and my bills. */
public class GroupPageTest extends AppTestBase {
    private GroupListResponse.GroupData group;
    private JsonObject mine;

    @Before
    public void groupWithBills() throws Exception {
        LoginInfoDAO.LoginInfo me = signIn("13800000001");
        group = addGroup(me, "旅行团");
        // Member 0 of the server's group is the signed-in user; its id is used below as a payer
        // and member of the expenses.
        mine = server.groups.get(group.id).getAsJsonArray("members").get(0).getAsJsonObject();
        mine.addProperty("balance", 30f);
        addPerson(group.id, "p1", "小王", null, null, -10f);
        addPerson(group.id, "p2", "小李", null, null, -20f);
        addPerson(group.id, "p3", "小张", null, null, 0f);
        String my = mine.get("id").getAsString();
        // The record times are 1000, 3000 and 2000, so e2 is the latest; that is why the header
        // expects e2's message 吃饱了. It also expects the fee +30.00, which is 40 paid minus the
        // user's 10 share.
        addExpense("{id:'e1',remark:'门票',categoryId:200,recordTime:1000,payers:[{personId:'p3',cost:20}],"
                + "members:[{personId:'p3',cost:10},{personId:'p1',cost:10}]}");
        addExpense("{id:'e2',remark:'晚饭',message:'吃饱了',categoryId:100,recordTime:3000,payers:[{personId:'" + my + "',cost:40}],"
                + "members:[{personId:'" + my + "',cost:10},{personId:'p1',cost:10},{personId:'p2',cost:20}]}");
        addExpense("{id:'e3',remark:'打车',categoryId:400,recordTime:2000,payers:[{personId:'p2',cost:10}],"
                + "members:[{personId:'" + my + "',cost:10}]}");
        // Both steps come before any activity starts, so the home screen opens on this group.
        cache(group.id);
        ((PersonalAndGroupDataDAO) app.getSystemService(PersonalAndGroupDataDAO.SERVICE_NAME)).updateGroupFragment(group.id);
    }

    /**
     * Gson's parseString reads the lenient text with single quotes and unquoted keys. The method
     * sets expenseType 0 and appends the expense to the group's list, creating the list on first
     * use.
     */
    private void addExpense(String json) {
        JsonObject expense = JsonParser.parseString(json).getAsJsonObject();
        expense.addProperty("expenseType", 0);
        server.expenses.computeIfAbsent(group.id, k -> new ArrayList<>()).add(expense);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Blocks until the header's expense title reads 吃喝, the category of e2 (categoryId 100); the
     * my-bills test shows 吃喝 on e2's row.
     */
    private static HomeActivity openGroupPage() throws Exception {
        HomeActivity home = startHome().get();
        waitFor(() -> "吃喝".equals(text(home, R.id.account_book_main_header_expense_title)));
        return home;
    }

    /**
     * Simulates a pull-down: a DOWN at y=10, then MOVEs to 300 and 600 at 10 ms steps, then an UP
     * at 600 at 40 ms; all events share downTime t and x=100.
     */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 300, 600};
        for (int i = 0; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void groupPageShowsBalanceLatestExpenseTopMembersAndRefreshesOnPull() throws Exception {
        HomeActivity home = openGroupPage();

        assertEquals("旅行团", text(home, R.id.account_name));
        assertEquals("30.00", text(home, R.id.account_cast));
        assertEquals("应收取", text(home, R.id.account_rank));
        assertEquals("吃饱了", text(home, R.id.account_book_main_header_epense_message));
        assertEquals("，您的单笔收支+30.00", text(home, R.id.account_book_main_group_header_epense_fee));
        ListView list = home.findViewById(R.id.account_list);
        // One row before the members plus three member rows. Of the four people, 小张 with balance 0
        // is not listed, which is why names are read at i + 1.
        assertEquals(1 + 3, list.getAdapter().getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.item_name)).getText().toString();
        }
        // The expected order is 小李 (-20), 小王 (-10), then the user (30).
        assertEquals("小李 小王 " + mine.get("name").getAsString(), String.join(" ", names));

        // The server object is changed only after the page has loaded, so the new balance appears
        // only after the pull on the list's grandparent reloads it. The label then turns from 应收取
        // to 需支付.
        mine.addProperty("balance", -5f);
        pullDown((View) list.getParent().getParent());
        waitFor(() -> "-5.00".equals(text(home, R.id.account_cast)));
        assertEquals("需支付", text(home, R.id.account_rank));
    }

    @Test
    public void groupPageComesBackWhenTurned() throws Exception {
        openGroupPage();
        // recreate() rebuilds the activity as a configuration change would; the group page must
        // come back showing the same balance without being reopened.
        HomeActivity home = startHome().recreate().get();
        waitFor(() -> "吃喝".equals(text(home, R.id.account_book_main_header_expense_title)));
        assertEquals("30.00", text(home, R.id.account_cast));
    }

    @Test
    public void balanceFromTheHeaderLinksToSettleUpAndMyBills() throws Exception {
        HomeActivity home = openGroupPage();
        // Clicking the header balance starts BalanceActivity; its intent is passed to Robolectric
        // so the screen gets the same extras.
        click(home.findViewById(R.id.account_cast));
        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        assertEquals("30.00", text(balance, R.id.balance_text));
        assertEquals("应收取", text(balance, R.id.balance_label));
        // getNextStartedActivity consumes each intent, so every click is checked against a fresh
        // intent carrying GROUP_ID.
        click(balance.findViewById(R.id.squareup_record));
        Intent squareup = shadowOf(balance).getNextStartedActivity();
        assertEquals(SquareupActivity.class.getName(), squareup.getComponent().getClassName());
        assertEquals(group.id, squareup.getStringExtra("GROUP_ID"));
        click(balance.findViewById(R.id.expense_record));
        Intent bills = shadowOf(balance).getNextStartedActivity();
        assertEquals(ExpenseMineActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals(group.id, bills.getStringExtra("GROUP_ID"));
    }

    @Test
    public void myBillsListWhatTheServerReturnsNewestFirst() throws Exception {
        HomeActivity home = openGroupPage();
        // The header's mine layout opens ExpenseMineActivity, whose list fills asynchronously;
        // hence the wait for a non-empty adapter.
        click(home.findViewById(R.id.account_book_main_group_header_mine_layout));
        ExpenseMineActivity bills = Robolectric.buildActivity(ExpenseMineActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = bills.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals("我的账单", text(bills, R.id.title));
        // Only e2 and e3 involve the user, so there are two rows. e2 (recordTime 3000) comes
        // before e3 (2000), and e3 is -10.00 because the user only shares 10.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.getAdapter().getItem(0).toString().endsWith("吃喝  晚饭  +30.00"));
        assertTrue(list.getAdapter().getItem(1).toString().endsWith("交通  打车  -10.00"));
    }
}
