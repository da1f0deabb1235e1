/*
 * Robolectric tests cover the personal book's home page, its year picker and monthly bills, the
 * record screen, the category manager and a record's detail screen. Records are either written
 * straight into the local database or made through the record screen. Tests then check the yearly
 * and monthly sums the home page derives from them and the account balances kept through
 * account-expense entries. Every screen another one opens is taken from the intent it fired and
 * started by hand. Account setup, balances, `startHome`, `click` and `waitFor` come from the base
 * class.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.activity.BookRecordActivity;
import com.account.book.quanzi.personal.activity.CategoryManagerActivity;
import com.account.book.quanzi.personal.activity.ExpenseDetailActivity;
import com.account.book.quanzi.personal.activity.ExpenseYearActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.MemberExpenseActivity;
import com.account.book.quanzi.personal.dao.BookRecordDefaultAccountDAO;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.model.DBAccountExpenseModel;
import com.account.book.quanzi.personal.views.LineView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E1–E7: the personal book's page, its years and months, recording, editing, categories, a record's detail. */
public class PersonalBookTest extends PersonalTestBase {

    /**
     * Reads a TextView's text found under any view, such as a list row or a dialog's decor view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the activity's whole window, so views in its layout are found by id.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * `month` is 1-based here and converted to Calendar's 0-based month. The time is fixed at
     * 12:00 in the default zone, so the calendar date does not slip near midnight.
     */
    private static long time(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar.getTimeInMillis();
    }

    /** A record of the book, as the record screen stores one. */
    private ExpenseEntity addRecord(String creatorId, int type, double cost, String category, long time) {
        // On the home page type 1 counts as income and type 0 as expense. No account-expense entry
        // is written, so account balances stay unchanged.
        ExpenseEntity expense = new ExpenseEntity();
        expense.setUuid(UUID.randomUUID().toString());
        expense.setBookUuid(book.getUuid());
        expense.setType(type);
        expense.setCost(cost);
        expense.setCategoryName(category);
        expense.setCreatorId(creatorId);
        expense.setCreateTime(time);
        new ExpenseDAOImpl(app).insertExpense(expense);
        return expense;
    }

    private List<ExpenseEntity> records() {
        // Covers the whole time range from 0 to `Long.MAX_VALUE`, so every record of the book is
        // returned.
        return new ExpenseDAOImpl(app).getExpenses(book.getUuid(), null, 0, Long.MAX_VALUE);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private BookRecordActivity recordScreen(String expenseId) {
        // A null `expenseId` opens a blank record screen. A record's uuid opens that record for
        // editing.
        return start(BookRecordActivity.class, new Intent().putExtra("BOOK_ID", book.getUuid()).putExtra("EXPENSE_ID", expenseId));
    }

    private static void save(BookRecordActivity record, String amount) {
        ((EditText) record.findViewById(R.id.amount_text)).setText(amount);
        click(record.findViewById(R.id.ok_button));
    }

    private static void chooseAccount(BookRecordActivity record, int position) {
        click(record.findViewById(R.id.account_btn));
        // In these tests the dialog lists accounts in the order they were added. The position
        // right after the last account picks no account, as the editing test shows with position
        // 2.
        ListView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        accounts.performItemClick(null, position, position);
    }

    private void addRecords() {
        // 2023 holds March: expense 30 and income 100, and May: expense 20. 2022 holds one
        // December expense of 5. So 2023 totals income 100 and expense 50, giving a balance of 50.
        addRecord(me.id, 0, 30, "餐饮", time(2023, 3, 5));
        addRecord(me.id, 1, 100, "工资", time(2023, 3, 10));
        addRecord(me.id, 0, 20, "交通", time(2023, 5, 1));
        addRecord(me.id, 0, 5, "餐饮", time(2022, 12, 31));
    }

    @Test
    public void bookPageShowsTheLatestYearsLinesAndMonths() {
        addRecords();
        HomeActivity home = startHome().get();

        // The page opens on the latest year that has records.
        assertEquals("2023", text(home, R.id.year));
        assertEquals("100.00", text(home, R.id.income));
        assertEquals("50.00", text(home, R.id.expense));
        assertEquals("50.00", text(home, R.id.balance));
        LinearLayout months = home.findViewById(R.id.monthLayout);
        // Only months with records get a row, newest first.
        assertEquals(2, months.getChildCount());
        assertEquals("05月", text(months.getChildAt(0), R.id.month));
        assertEquals("03月", text(months.getChildAt(1), R.id.month));
        // Each month's balance is its income minus its expense. May gives 0 − 20 = −20.00 and
        // March gives 100 − 30 = 70.00.
        assertEquals("-20.00", text(months.getChildAt(0), R.id.balance));
        assertEquals("70.00", text(months.getChildAt(1), R.id.balance));

        // Lines are switched off one by one; the last one stays.
        click(home.findViewById(R.id.expenseImg));
        click(home.findViewById(R.id.incomeImg));
        click(home.findViewById(R.id.balanceImg));
        // After the three presses the expense label carries the accent colour and the balance
        // label plain white.
        assertEquals(Color.parseColor("#f5a623"), ((TextView) home.findViewById(R.id.exText)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.baText)).getCurrentTextColor());

        // Holding the chart over March shows March's sums.
        LineView chart = home.findViewById(R.id.lineView);
        // Robolectric runs no layout pass, so the chart is given a 1120×400 size by hand before it
        // is touched.
        chart.layout(0, 0, 1120, 400);
        long now = SystemClock.uptimeMillis();
        // A press at x = 40 + 2 × 95 = 230 lands on March's point, as the "3月" check below
        // confirms.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40 + 2 * 95, 100, 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.infoLayout).getVisibility());
        assertEquals("3月", text(home, R.id.infoMonth));
        // The popup shows whole numbers with a sign: March has income +100 and expense −30.
        assertEquals("+100", text(home, R.id.infoIncomeText));
        assertEquals("-30", text(home, R.id.infoExpenseText));
        // Lifting the finger hides the popup again.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40 + 2 * 95, 100, 0));
        assertEquals(View.GONE, home.findViewById(R.id.infoLayout).getVisibility());
    }

    @Test
    public void pageComesBackWhenTurnedAndLeftBeforeItsLoadEndsIsNoFault() {
        addRecords();
        // Turned (a configuration change), the page is made again for its book.
        HomeActivity home = startHome().recreate().get();
        // Runs what the recreated page posted to the main looper, so the reload has finished
        // before the check.
        shadowOf(getMainLooper()).idle();
        assertEquals("2023", text(home, R.id.year));

        // The app is left while the page's load still runs.
        List<Runnable> loads = new ArrayList<>();
        // AsyncTasks queue their work in `loads` instead of running, so the load can be run after
        // the page is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        startHome().pause().stop().destroy();
        // Runs the held loads and then delivers their results on the main looper to the destroyed
        // page. The test passes if nothing throws.
        loads.forEach(Runnable::run);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pickingAnotherYearShowsIt() {
        addRecords();
        HomeActivity home = startHome().get();
        // Tapping the year opens the picker for a result.
        click(home.findViewById(R.id.year));
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        ExpenseYearActivity years = start(ExpenseYearActivity.class, pick.intent);
        ListView list = years.findViewById(R.id.list_view);
        // The years are listed with 2022 at position 1.
        assertEquals("2022年", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);

        assertTrue(years.isFinishing());
        // Handing the picker's result back switches the page to 2022, whose only record is an
        // expense of 5.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(years).getResultIntent());
        assertEquals("2022", text(home, R.id.year));
        assertEquals("5.00", text(home, R.id.expense));
    }

    @Test
    public void aMonthOpensItsBillsAndABillItsDetail() {
        addRecords();
        HomeActivity home = startHome().get();
        // Child 1 is March, since months are listed newest first.
        click(((LinearLayout) home.findViewById(R.id.monthLayout)).getChildAt(1));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("2023年3月", intent.getStringExtra("TITLE"));

        MemberExpenseActivity bills = start(MemberExpenseActivity.class, intent);
        ListView list = bills.findViewById(R.id.list_view);
        // March 2023 has two records.
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the 餐饮 expense of 5 March, as the lookup below confirms.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(ExpenseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("餐饮", new ExpenseDAOImpl(app).getExpense(detail.getStringExtra("EXPENSE_ID")).getCategoryName());
    }

    @Test
    public void recordButtonRecordsIncomeIntoTheChosenAccountAndRemembersBoth() throws Exception {
        String cash = addAccount("现金", 100);
        String card = addAccount("银行卡", 500);
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.home_record));
        BookRecordActivity record = start(BookRecordActivity.class, shadowOf(home).getNextStartedActivity());
        // A new record defaults to the first account.
        assertEquals("现金", text(record, R.id.account_name_text));

        // Switching to income changes the default category to "工资".
        click(record.findViewById(R.id.labelIncome));
        assertEquals("工资", text(record, R.id.category_name_text));
        chooseAccount(record, 1);
        click(record.findViewById(R.id.notes_btn));
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.input)).setText("年终奖");
        click(remark.findViewById(R.id.commit));
        click(record.findViewById(R.id.photo_view));
        // The photo dialog's choose button opens a gallery pick for a result. Its answer below is
        // a file URI whose bytes are copied from the server's "bg0.png".
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose));
        ShadowActivity.IntentForResult gallery = shadowOf(record).getNextStartedActivityForResult();
        File picture = new File(app.getCacheDir(), "receipt.png");
        Files.write(picture.toPath(), server.images.get("bg0.png"));
        shadowOf(record).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        save(record, "30");

        final ExpenseEntity income = records().get(0);
        assertEquals(1, income.getType());
        assertEquals(30, income.getCost(), 0);
        assertEquals("工资", income.getCategoryName());
        assertEquals("年终奖", income.getRemark());
        assertEquals("银行卡", income.getAccountName());
        // Income adds to the chosen account: 500 + 30 = 530. The other account stays at 100.
        assertEquals(530, balance(card), 0);
        assertEquals(100, balance(cash), 0);
        // Saving returns to the home page, and the page's income already shows the new 30.00.
        assertEquals(HomeActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        assertEquals("30.00", text(home, R.id.income));
        // The picture is uploaded asynchronously under the record's image name plus ".jpg".
        waitFor(() -> server.images.containsKey(income.getImages() + ".jpg"));

        // The next record starts as income, on the same account.
        assertEquals(1, app.getSharedPreferences(BaseActivity.APP_PREFERENCES, 0).getInt("EXPENSE_TYPE" + book.getUuid(), 0));
        assertEquals(card, BookRecordDefaultAccountDAO.getInstance(app).getDefaultAccount().getAccountUuid());
        BookRecordActivity next = recordScreen(null);
        assertEquals("工资", text(next, R.id.category_name_text));
        assertEquals("银行卡", text(next, R.id.account_name_text));
    }

    @Test
    public void editingARecordMovesItsAccountEffect() {
        String cash = addAccount("现金", 100);
        String card = addAccount("银行卡", 500);
        // A new expense of 30 on the default account gives 100 − 30 = 70.
        save(recordScreen(null), "30");
        String id = records().get(0).getUuid();
        assertEquals(70, balance(cash), 0);

        // Same account: only the difference.
        save(recordScreen(id), "50");
        // Raising the amount to 50 takes only the extra 20: 70 − 20 = 50.
        assertEquals(50, balance(cash), 0);
        // Another account: the effect moves there.
        BookRecordActivity edit = recordScreen(id);
        chooseAccount(edit, 1);
        save(edit, "50");
        // Cash gets its 50 back, making 100, and the card pays 500 − 50 = 450.
        assertEquals(100, balance(cash), 0);
        assertEquals(450, balance(card), 0);
        assertEquals("银行卡", new ExpenseDAOImpl(app).getExpense(id).getAccountName());
        // No account: the effect goes back and the record has no account.
        edit = recordScreen(id);
        chooseAccount(edit, 2);
        save(edit, "50");
        // The card gets its 50 back, making 500.
        assertEquals(500, balance(card), 0);
        assertNull(new ExpenseDAOImpl(app).getExpense(id).getAccountName());
        // None of the edits made a new record.
        assertEquals(1, records().size());
    }

    @Test
    public void editingARecordAndPickingItsOwnAccountAgainAppliesOnlyTheDifference() {
        String card = addAccount("储蓄卡", 500);
        save(recordScreen(null), "40");
        // 500 − 40 = 460.
        assertEquals(460, balance(card), 0);
        BookRecordActivity edit = recordScreen(records().get(0).getUuid());
        chooseAccount(edit, 0);
        save(edit, "70");
        // 430 = 500 − 70. The old 40 is given back once and the new 70 taken once.
        assertEquals(430, balance(card), 0);
    }

    @Test
    public void extraCategoryCellManagesTheCategoriesAndTheGridFollows() {
        BookRecordActivity record = recordScreen(null);
        GridView grid = record.findViewById(R.id.categories_gridview);
        // Six cells, the last of which (position 5) opens the manager rather than picking a
        // category.
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 5, 5);
        Intent intent = shadowOf(record).getNextStartedActivity();
        // Type 0 marks the expense categories.
        assertEquals(0, intent.getIntExtra("CATEGORT_TYPE", -1));
        CategoryManagerActivity manager = start(CategoryManagerActivity.class, intent);

        click(manager.findViewById(R.id.commit));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("宠物");
        click(input.findViewById(R.id.commit));
        // The record screen's grid changes while the manager is open. The new category takes
        // position 5, just before the manager cell.
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("宠物", text(grid.getAdapter().getView(5, null, grid), R.id.name));

        ((ListView) manager.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // Deleting the manager's first category moves "交通" into the grid's first cell, and the
        // count returns to 6.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("交通", text(grid.getAdapter().getView(0, null, grid), R.id.name));
    }

    @Test
    public void detailShowsARecordAndOnlyItsRecorderEditsOrDeletesIt() {
        String cash = addAccount("现金", 70);
        ExpenseEntity mine = addRecord(me.id, 0, 30, "餐饮", time(2023, 3, 5));
        // Links the record to the cash account, which takes its 30: 70 − 30 = 40.
        new AccountExpenseDAOImpl(app).addAccountExpense(
                DBAccountExpenseModel.instance(app).getAccountExpenseByExpense(mine, book.getUuid()), cash);
        assertEquals(40, balance(cash), 0);
        // Recorded by another user, so this record's detail must refuse changes.
        ExpenseEntity others = addRecord("u2", 0, 8, "交通", time(2023, 3, 6));
        Intent intent = new Intent().putExtra("BOOK_ID", book.getUuid());

        ExpenseDetailActivity theirs = start(ExpenseDetailActivity.class, intent.putExtra("EXPENSE_ID", others.getUuid()));
        // A record without an account-expense entry hides the account row.
        assertEquals(View.GONE, theirs.findViewById(R.id.account_layout).getVisibility());
        click(theirs.findViewById(R.id.delete));
        assertEquals("暂时无法修改其他人的账目哦，联系ta本人修改吧", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_message));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        // Confirming the refusal dialog deletes nothing; both records remain.
        assertEquals(2, records().size());

        // The same intent is reused, and `putExtra` replaces the previous `EXPENSE_ID`.
        ExpenseDetailActivity detail = start(ExpenseDetailActivity.class, intent.putExtra("EXPENSE_ID", mine.getUuid()));
        assertEquals("30", text(detail, R.id.cast));
        // The category row reads the type, then ">", then the category.
        assertEquals("支出>餐饮", text(detail, R.id.category));
        assertEquals("现金", text(detail, R.id.accountName));
        // The recorder row is hidden for the user's own record.
        assertEquals(View.GONE, detail.findViewById(R.id.recorder_layout).getVisibility());
        click(detail.findViewById(R.id.update));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookRecordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(mine.getUuid(), edit.getStringExtra("EXPENSE_ID"));

        click(detail.findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        assertTrue(detail.isFinishing());
        assertNull(new ExpenseDAOImpl(app).getExpense(mine.getUuid()));
        // Deleting the record also returns its 30 to cash: 40 + 30 = 70.
        assertEquals(70, balance(cash), 0);

        // A transaction kept only on an account shows its place too.
        AccountExpenseEntity placed = DBAccountExpenseModel.instance(app).getAccountExpenseByExpense(others, book.getUuid());
        // A new uuid makes this a separate account-only entry rather than one tied to the deleted
        // record. Its detail is opened by that uuid.
        placed.setUuid(UUID.randomUUID().toString());
        placed.setLocation("西湖");
        new AccountExpenseDAOImpl(app).insertAccountExpense(placed);
        assertEquals("西湖", text(start(ExpenseDetailActivity.class, intent.putExtra("EXPENSE_ID", placed.getUuid())), R.id.location));
    }
}
