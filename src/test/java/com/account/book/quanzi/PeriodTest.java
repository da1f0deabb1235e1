/*
 * Robolectric tests drive a personal book's recurring-task screens against the base class's test
 * server: the task list, the form that creates or edits a task, a task's bills screen, and ending
 * a task. Tasks live in `server.periods` under one map per user and book, and bills live in the
 * local expense database. Helpers seed both stores, start an activity, capture the intent it
 * fires, and start the next screen from that intent as the app would. Assertions read adapter
 * rows, the server's stored JSON, toasts and dialogs. Each network step is followed by `waitFor`
 * on a visible condition before anything is checked.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.eventBusEvent.UpdatePeriodEvent;
import com.account.book.quanzi.personal.periodTallyBook.PeriodAccountActivity;
import com.account.book.quanzi.personal.periodTallyBook.PeriodExpenseActivity;
import com.account.book.quanzi.personal.periodTallyBook.PeriodNewAccountActivity;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.views.SkipContentLayoutView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs G1–G5: a personal book's recurring tasks, their bills, editing and ending them. */
public class PeriodTest extends PersonalTestBase {

    /**
     * Returns the very map held in `server.periods` under "<user id>/<book uuid>", so edits here
     * are what the server sees. The map is created empty on first use. It is a `LinkedHashMap`, so
     * iteration follows insertion order, and the creation test relies on that when it takes
     * `values().iterator().next()`.
     */
    private Map<Integer, JsonObject> tasks() {
        return server.periods.computeIfAbsent(me.id + "/" + book.getUuid(), k -> new LinkedHashMap<>());
    }

    /** A monthly task as the server keeps it. */
    private JsonObject addTask(int id, String category, double cost) {
        // `put` replaces any task already stored under the same id. The start time is fixed at 1
        // March 2024, 12:00 in the default time zone.
        JsonObject task = new JsonObject();
        task.addProperty("id", id);
        task.addProperty("bookUuid", book.getUuid());
        task.addProperty("categoryName", category);
        task.addProperty("cost", cost);
        // The list shows a period of 2 as "每月" (checked in the first test). The form's second
        // period choice is stored as 1.
        task.addProperty("period", 2);
        task.addProperty("startTime", time(1, 12));
        tasks().put(id, task);
        return task;
    }

    /**
     * `set` overwrites only year, month, day, hour and minute. Seconds and milliseconds keep the
     * current clock's values, so results are exact only to the minute. Tests compare them through
     * `DateUtils` formatting, not raw millis.
     */
    private static long time(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Writes straight to the local database and never to the server. `taskId` is what ties a bill
     * to a task's bills screen. The category is always "房租".
     */
    private void addBill(int taskId, double cost, long time) {
        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setCategoryName("房租");
        expense.setCost(cost);
        expense.setCreateTime(time);
        expense.setTaskId(taskId);
        new ExpenseDAOImpl(app).insertExpense(expense);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // `setClass` points both a bare intent and a captured one at `type` while keeping their
        // extras. `setup()` takes the activity through creation to resumed and visible.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private PeriodAccountActivity taskList() throws Exception {
        PeriodAccountActivity list = start(PeriodAccountActivity.class, new Intent().putExtra("BOOK_ID", book.getUuid()));
        // A progress bar turned GONE is taken as the sign that the server request has ended,
        // whether it succeeded or failed.
        waitFor(() -> list.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return list;
    }

    /** The bills screen of the list's first task, opened as a tap on its row opens it. */
    private PeriodExpenseActivity firstTask() throws Exception {
        PeriodAccountActivity list = taskList();
        ((ListView) list.findViewById(R.id.period_list)).performItemClick(null, 0, 0);
        return start(PeriodExpenseActivity.class, shadowOf(list).getNextStartedActivity());
    }

    private static String rowText(Activity activity, int listId, int position, int id) {
        ListView list = activity.findViewById(listId);
        // A fresh row is built from the adapter with no convertView, so the text reflects what the
        // adapter renders even though the ListView never laid out its children. An `id` of 0 means
        // the row itself is the TextView, as with the date headers on the bills list.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    private static String content(Activity activity, int id) {
        // Reads the value a picker row of the form currently shows.
        return ((SkipContentLayoutView) activity.findViewById(id)).getContent();
    }

    @Test
    public void taskListShowsTheServersTasksAndReloadsOnUpdate() throws Exception {
        addTask(100, "房租", 3000);
        PeriodAccountActivity list = taskList();
        ListView rows = list.findViewById(R.id.period_list);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("房租", rowText(list, R.id.period_list, 0, R.id.name));
        // The remark reads "每月 · ", then the start date formatted by `DateUtils.formatDate`, then
        // "起".
        assertEquals("每月 · " + DateUtils.formatDate(time(1, 12)) + "起", rowText(list, R.id.period_list, 0, R.id.remark));
        // The cost shows as negative with two decimals, so 3000 becomes "-3000.00".
        assertEquals("-3000.00", rowText(list, R.id.period_list, 0, R.id.cost));

        addTask(101, "工资", 8000);
        // Adding a task to the map alone does not reach an open list. Posting `UpdatePeriodEvent`
        // on the default bus makes it load again, and the wait ends once both tasks appear.
        EventBus.getDefault().post(new UpdatePeriodEvent());
        waitFor(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void newTaskIsStoredByTheServerAndListed() throws Exception {
        // The account gives the budget picker one entry to choose.
        String account = addAccount("现金", 100);
        PeriodAccountActivity list = taskList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        click(list.findViewById(R.id.new_period));
        PeriodNewAccountActivity form = start(PeriodNewAccountActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("餐饮", content(form, R.id.category));

        click(form.findViewById(R.id.category));
        // Item 1 of the category dialog selects "交通".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(form.findViewById(R.id.period));
        // Item 1 of the period dialog shows "每周" and is sent as period 1 (see the server-side
        // check below).
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The budget picker is a custom dialog with its own list. Position 0 is the only account.
        click(form.findViewById(R.id.budget));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        assertEquals("交通", content(form, R.id.category));
        assertEquals("每周", content(form, R.id.period));
        assertEquals("现金", content(form, R.id.budget));
        ((EditText) form.findViewById(R.id.cost)).setText("12.5");
        ((EditText) form.findViewById(R.id.add_remark)).setText("地铁");
        click(form.findViewById(R.id.create));
        // The form finishes only after the server has accepted the task.
        waitFor(form::isFinishing);

        // The map was empty before, so its first value is the new task.
        JsonObject task = tasks().values().iterator().next();
        assertEquals("交通", task.get("categoryName").getAsString());
        assertEquals(12.5, task.get("cost").getAsDouble(), 0);
        assertEquals(1, task.get("period").getAsInt());
        // The chosen account is sent by its uuid as `accountUuid`.
        assertEquals(account, task.get("accountUuid").getAsString());
        assertEquals("地铁", task.get("remark").getAsString());
        ListView rows = list.findViewById(R.id.period_list);
        // Creating a task makes the still-open list load again.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("交通", rowText(list, R.id.period_list, 0, R.id.name));
    }

    @Test
    public void taskBillsComeFromTheDatabaseGroupedByDate() throws Exception {
        addTask(100, "房租", 3000);
        // Three bills of task 100 fall on two days. The bill with `taskId` 0 belongs to no listed
        // task and must not appear.
        addBill(100, 3000, time(1, 9));
        addBill(100, 10, time(1, 18));
        addBill(100, 3000, time(2, 9));
        addBill(0, 99, time(2, 10));
        PeriodExpenseActivity bills = firstTask();

        assertEquals("房租", ((TextView) bills.findViewById(R.id.category_name)).getText().toString());
        ListView list = bills.findViewById(R.id.expense_list);
        // Five rows: two date headers plus the three bills of task 100.
        assertEquals(5, list.getAdapter().getCount());
        // Newest day first: the 2 March header, then its bill, then the 1 March header. Within a
        // day the later bill comes first, so 10 (18:00) precedes 3000 (09:00).
        assertEquals(DateUtils.getDateText(time(2, 9)), rowText(bills, R.id.expense_list, 0, 0));
        assertEquals("-3000.00", rowText(bills, R.id.expense_list, 1, R.id.cost));
        assertEquals(DateUtils.getDateText(time(1, 9)), rowText(bills, R.id.expense_list, 2, 0));
        assertEquals("-10.00", rowText(bills, R.id.expense_list, 3, R.id.cost));
        assertEquals("-3000.00", rowText(bills, R.id.expense_list, 4, R.id.cost));
        assertEquals(View.GONE, bills.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void editedTaskIsUpdatedAndHandedBack() throws Exception {
        addTask(100, "房租", 3000);
        PeriodExpenseActivity bills = firstTask();
        click(bills.findViewById(R.id.edit_period));
        ShadowActivity.IntentForResult edit = shadowOf(bills).getNextStartedActivityForResult();
        // The edit form is opened for a result with request code 9.
        assertEquals(9, edit.requestCode);
        PeriodNewAccountActivity form = start(PeriodNewAccountActivity.class, edit.intent);
        assertEquals("编辑周期记账", ((TextView) form.findViewById(R.id.title_text)).getText().toString());
        // A stored cost of 3000.0 is shown without decimals.
        assertEquals("3000", ((EditText) form.findViewById(R.id.cost)).getText().toString());
        assertEquals("房租", content(form, R.id.category));

        ((EditText) form.findViewById(R.id.cost)).setText("3200");
        click(form.findViewById(R.id.create));
        waitFor(form::isFinishing);
        assertEquals(3200, tasks().get(100).get("cost").getAsDouble(), 0);
        // The edit was saved under the same id 100 rather than as a new task.
        assertEquals(1, tasks().size());

        // The next edit starts from the task handed back.
        shadowOf(bills).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        // Delivering the form's result lets the bills screen swap in the task it got back. Without
        // that, this second edit would start again from 3000.
        click(bills.findViewById(R.id.edit_period));
        PeriodNewAccountActivity again = start(PeriodNewAccountActivity.class, shadowOf(bills).getNextStartedActivityForResult().intent);
        assertEquals("3200", ((EditText) again.findViewById(R.id.cost)).getText().toString());
    }

    @Test
    public void endingTaskClosesAndKeepsItsBills() throws Exception {
        addTask(100, "房租", 3000);
        addBill(100, 3000, time(1, 9));
        PeriodExpenseActivity bills = firstTask();
        // Ending a task asks for confirmation before any request goes out.
        click(bills.findViewById(R.id.del_period));
        assertEquals("确定要结束吗", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        // The bills screen closes once the server has dropped the task.
        waitFor(bills::isFinishing);

        assertTrue(tasks().isEmpty());
        // The local bills stay tied to task id 100 after the task ends.
        assertEquals(1, new ExpenseDAOImpl(app).queryByTaskId(100).size());
    }

    @Test
    public void endingTaskTheServerNoLongerHasShowsToast() throws Exception {
        addTask(100, "房租", 3000);
        PeriodExpenseActivity bills = firstTask();
        // The screen was opened while the task existed. Emptying the map afterwards makes the end
        // request name a task the server no longer has.
        tasks().clear();
        click(bills.findViewById(R.id.del_period));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("网络连接中断,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(bills.isFinishing());
        // The screen stays open and its progress bar is hidden again after the failure.
        assertEquals(View.GONE, bills.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void taskListWithoutBookOrServerShowsEmpty() throws Exception {
        // Without a `BOOK_ID` extra no request is made. The empty view shows at once, so there is
        // no wait.
        PeriodAccountActivity noBook = start(PeriodAccountActivity.class, new Intent());
        assertEquals(View.GONE, noBook.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, noBook.findViewById(R.id.empty).getVisibility());

        // With the server stopped, the list request fails. The list still ends on the empty view
        // and also shows the network toast.
        server.stop();
        String account = addAccount("现金", 100);
        PeriodAccountActivity list = taskList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
        assertEquals("网络连接中断,请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void taskWithoutAmountIsNotSent() throws Exception {
        PeriodNewAccountActivity form = start(PeriodNewAccountActivity.class, new Intent().putExtra("BOOK_ID", book.getUuid()));
        // No amount has been typed and no category chosen, so create stops at the toast. The form
        // stays open, nothing reaches the server, and no result is set.
        click(form.findViewById(R.id.create));

        assertEquals("请填写分类和金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertTrue(tasks().isEmpty());
        assertNull(shadowOf(form).getResultIntent());
    }
}
