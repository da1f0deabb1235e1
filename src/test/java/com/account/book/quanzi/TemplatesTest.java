/*
 * Drives the personal book's record screen and its template manager under Robolectric. It checks
 * saving the form as a template, recording an expense by tapping one, reordering and deleting only
 * on commit, a template whose account was marked deleted, and template sync with the fake server.
 * The helpers read the `record` and `screen` fields that recordScreen() sets, so each test calls
 * it before any other helper. Syncs run on RxJava's io scheduler: tests either poll with waitFor,
 * or swap io for trampoline so each call is answered before the click returns, then reset the
 * plugins.
 */
package com.account.book.quanzi;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.personal.TouchHelper.SimpleItemTouchHelperCallback;
import com.account.book.quanzi.personal.activity.BookRecordActivity;
import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.ExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.ExpenseEntity;
import com.account.book.quanzi.personal.database.entity.TemplatesEntity;
import com.account.book.quanzi.personal.database.model.DBTemplatesModel;
import com.account.book.quanzi.personal.record.templates.TemplatesManagerActivity;
import com.account.book.quanzi.personal.record.templates.adapter.TemplatesManagerAdapter;
import com.account.book.quanzi.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs E8–E10: the record screen's templates, their manager, a template whose account is gone; the templates' sync. */
public class TemplatesTest extends PersonalTestBase {
    /**
     * The activity under test; reassigned after recreate so the helpers read the live instance.
     */
    private BookRecordActivity record;

    /**
     * Kept so a test can recreate the same screen as on a configuration change.
     */
    private ActivityController<BookRecordActivity> screen;

    /**
     * Opens the record screen for the base book, passing its uuid as BOOK_ID, and runs it through
     * setup so it is resumed before any view is read.
     */
    private BookRecordActivity recordScreen() {
        screen = Robolectric.buildActivity(BookRecordActivity.class,
                new Intent(app, BookRecordActivity.class).putExtra("BOOK_ID", book.getUuid())).setup();
        record = screen.get();
        return record;
    }

    /**
     * The template takes whatever category and account the form holds when the button is pressed.
     */
    private void addTemplate(String amount) {
        ((EditText) record.findViewById(R.id.amount_text)).setText(amount);
        click(record.findViewById(R.id.add_template));
    }

    /** The record screen's template rows' amounts. */
    private List<String> templateRows() {
        // Rows are built with getView(i, null, list) rather than read from laid-out children, so
        // they can be read without a layout pass.
        ListView list = record.findViewById(R.id.templates_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each entry is the row's cost text in adapter order, e.g. ["-12", "-20"] after adding
            // 12 and then 20.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.cost)).getText().toString());
        }
        return rows;
    }

    /**
     * Passes no view; the position doubles as the row id.
     */
    private void tapTemplate(int position) {
        ((ListView) record.findViewById(R.id.templates_list)).performItemClick(null, position, position);
    }

    /**
     * The server keeps templates under the user id and book uuid joined by a slash.
     */
    private Map<String, JsonObject> serverTemplates() {
        return server.templates.get(me.id + "/" + book.getUuid());
    }

    /**
     * Templates still waiting to be sent; an empty list means every template has synced.
     */
    private List<TemplatesEntity> unsynced() {
        return DBTemplatesModel.instance(app).getSyncTemplateEntityList(book.getUuid());
    }

    /**
     * Every expense of the book, from time 0 to Long.MAX_VALUE.
     */
    private List<ExpenseEntity> records() {
        return new ExpenseDAOImpl(app).getExpenses(book.getUuid(), null, 0, Long.MAX_VALUE);
    }

    @Test
    public void recordScreenKeepsTheFormAsATemplateAndATapRecordsIt() throws Exception {
        // Cash account opening at 100, so the balance check later shows what one tap deducts.
        String cash = addAccount("现金", 100);
        recordScreen();
        // No templates yet, so the empty view shows.
        assertEquals(View.VISIBLE, record.findViewById(R.id.empty).getVisibility());
        addTemplate("12");

        ListView list = record.findViewById(R.id.templates_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("餐饮", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The remark is the account name followed by a space.
        assertEquals("现金 ", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        // An expense template's cost shows with a minus sign.
        assertEquals("-12", ((TextView) row.findViewById(R.id.cost)).getText().toString());
        // Saving a template records no expense.
        assertTrue(records().isEmpty());
        waitFor(() -> unsynced().isEmpty());
        // The server holds the cost as plain 12, without the sign the row shows.
        assertEquals(12, serverTemplates().values().iterator().next().get("cost").getAsDouble(), 0);

        // Turned (a configuration change), the screen comes back with its templates.
        record = screen.recreate().get();
        // After recreation the templates are loaded again.
        assertEquals(Collections.singletonList("-12"), templateRows());
        tapTemplate(0);
        assertEquals("记账成功", ShadowToast.getTextOfLatestToast());
        ExpenseEntity expense = records().get(0);
        assertEquals(12, expense.getCost(), 0);
        assertEquals("餐饮", expense.getCategoryName());
        assertEquals("现金", expense.getAccountName());
        // 100 opening balance minus the 12 recorded leaves 88.
        assertEquals(88, balance(cash), 0);
    }

    @Test
    public void managerReordersAndDeletesTemplatesOnlyOnCommit() throws Exception {
        recordScreen();
        addTemplate("12");
        addTemplate("20");
        addTemplate("30");
        // Rows show in the order the templates were added.
        assertEquals(Arrays.asList("-12", "-20", "-30"), templateRows());
        click(record.findViewById(R.id.update));
        // Opens the manager from the intent the update button started.
        TemplatesManagerActivity manager = Robolectric.buildActivity(TemplatesManagerActivity.class,
                shadowOf(record).getNextStartedActivity()).setup().get();
        RecyclerView list = manager.findViewById(R.id.templates_list);

        // Drives the drag callback directly, swapping positions 0 and 1, so the order becomes -20,
        // -12, -30.
        new SimpleItemTouchHelperCallback((TemplatesManagerAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        // Deletes position 2, which after the swap is the -30 template.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete));
        assertEquals(2, list.getAdapter().getItemCount());
        // The database still holds all three until commit.
        assertEquals(3, DBTemplatesModel.instance(app).getTemplateEntityList(book.getUuid()).size());

        click(manager.findViewById(R.id.commit));
        assertTrue(manager.isFinishing());
        // After commit the record screen shows the new order without the deleted one.
        assertEquals(Arrays.asList("-20", "-12"), templateRows());
        // The server ends with the two kept templates.
        waitFor(() -> unsynced().isEmpty() && serverTemplates().size() == 2);
    }

    @Test
    public void templateOfADeletedAccountOffersDeletingItOrKeepingItAnew() {
        String card = addAccount("银行卡", 500);
        recordScreen();
        ((GridView) record.findViewById(R.id.categories_gridview)).performItemClick(null, 1, 1);
        // The adds' syncs are answered before the click returns, so no late answer meets the deletes.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Both templates take the category picked at grid position 1 and the form's account, which
        // is the card.
        addTemplate("66");
        addTemplate("77");
        // Restores the io scheduler before the rest of the test.
        RxJavaPlugins.reset();
        ContentValues deleted = new ContentValues();
        deleted.put("data_status", 1);
        // Marks the card deleted straight in the database by setting data_status to 1, leaving the
        // templates pointing at it.
        PersonalDBHelper.getDatabase(app).update("account", deleted, "uuid = ?", new String[]{card});

        // Tapping a template whose account is deleted opens a dialog instead of recording.
        tapTemplate(0);
        assertEquals("该模板内的账户已经删除，无法添加新账单，快去添加新模板吧",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancel removes the tapped template, leaving only -77.
        assertEquals(Collections.singletonList("-77"), templateRows());

        ((EditText) record.findViewById(R.id.amount_text)).setText("");
        // The amount was cleared first, so the 77 read below can only come from the template.
        tapTemplate(0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
        // Commit also removes the template from the list, leaving it empty.
        assertEquals(View.VISIBLE, record.findViewById(R.id.empty).getVisibility());
        // Commit fills the form with the template's amount and category so it can be saved anew.
        assertEquals("77", ((EditText) record.findViewById(R.id.amount_text)).getText().toString());
        assertEquals("交通", ((TextView) record.findViewById(R.id.category_name_text)).getText().toString());
        // Neither dialog choice records an expense.
        assertTrue(records().isEmpty());
    }

    @Test
    public void templatesTheServerDidNotTakeStayUnsyncedAndGoWithTheNextSync() {
        // Calls are answered before the click returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The finally block resets the scheduler even if an assertion fails.
        try {
            recordScreen();
            // Without the token's user the server refuses the sync; the user is kept so it can be
            // restored.
            JsonObject user = server.usersByToken.remove(me.token);
            addTemplate("12");
            // The refused template stays unsynced.
            assertEquals(1, unsynced().size());

            server.usersByToken.put(me.token, user);
            // With the user restored, this add's sync also sends the earlier template.
            addTemplate("20");
            assertTrue(unsynced().isEmpty());
            assertEquals(2, serverTemplates().size());
            // A successful sync stores the book's template version, here "1".
            assertEquals("1", SharedPreferencesUtils.instance(app).getTemplateVersion(book.getUuid()));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
