/*
 * Runs the account screens under Robolectric against the personal database. Each test seeds
 * accounts through the DAO, drives activities by clicking views and filling the latest dialog,
 * then checks balances, stored rows and the next started intent. account stores an account and
 * sets its type. transfer opens the transfer screen, picks both accounts from list dialogs and
 * types the amount on the on-screen keyboard. rows reads transaction uuids for one action in
 * insertion order, so tests can tell the two halves of a transfer apart.
 */
package com.account.book.quanzi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.account.book.quanzi.personal.account.activity.UpdateAccountActivity_;
import com.account.book.quanzi.personal.account.activity.UpdateAccountTypeActivity_;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.personal.activity.MyAccountActivity_;
import com.account.book.quanzi.personal.activity.TransferAccountActivity_;
import com.account.book.quanzi.personal.activity.TransferExpenseDetailActivity_;
import com.account.book.quanzi.personal.controller.AccountTypeController.AccountTypeEnum;
import com.account.book.quanzi.personal.database.PersonalDBHelper;
import com.account.book.quanzi.personal.database.daoImpl.AccountDAOImpl;
import com.account.book.quanzi.personal.database.daoImpl.AccountExpenseDAOImpl;
import com.account.book.quanzi.personal.database.entity.AccountEntity;
import com.account.book.quanzi.personal.database.entity.AccountExpenseEntity;
import com.account.book.quanzi.personal.entity.SelectAccountTypeEntity;
import com.account.book.quanzi.personal.entity.TypeNames;
import com.account.book.quanzi.personal.expensedetail.TransferExpenseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F6: my accounts, account settings and type, transfers and their detail pages. */
public class AccountsTest extends PersonalTestBase {

    /**
     * Creates the account with addAccount, then reloads it and writes it back only to set its
     * type. Returns the uuid.
     */
    private String account(String name, double balance, AccountTypeEnum type) {
        String uuid = addAccount(name, balance);
        AccountEntity account = stored(uuid);
        account.setType(type.getType());
        new AccountDAOImpl(app).updateAccount(account);
        return uuid;
    }

    private AccountEntity stored(String uuid) {
        // Gives null for a deleted account, even though its row stays with data_status 1, as the
        // delete test checks.
        return (AccountEntity) new AccountDAOImpl(app).getAccount(uuid);
    }

    private AccountExpenseEntity row(String uuid) {
        // Also finds transactions whose data status is 1 after deletion, which the delete tests
        // read back.
        return (AccountExpenseEntity) new AccountExpenseDAOImpl(app).getAccountExpenseNoStatus(uuid);
    }

    /** The uuids of the transactions of this action, in the order they were stored. */
    private String[] rows(int action) {
        // Ordering by rowid gives insertion order, so for a transfer the first uuid is the half
        // stored first, which is the incoming one.
        Cursor cursor = PersonalDBHelper.getDatabase(app).rawQuery(
                "SELECT uuid FROM account_expense WHERE action = ? ORDER BY rowid", new String[]{String.valueOf(action)});
        String[] uuids = new String[cursor.getCount()];
        // moveToNext starts before the first row, so the loop fills indexes 0 to count-1.
        for (int i = 0; cursor.moveToNext(); i++) {
            uuids[i] = cursor.getString(0);
        }
        cursor.close();
        return uuids;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets the class on the given intent, so even one captured with next launches this exact
        // type. setup drives the activity to a resumed, visible state.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    private static Intent next(Activity activity) {
        // Removes the intent it returns, so each call consumes one started activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String content(Activity activity, int id) {
        // Reads child 1 of a row layout, which is where a SkipContentLayoutView keeps its value
        // view.
        return ((TextView) ((ViewGroup) activity.findViewById(id)).getChildAt(1)).getText().toString();
    }

    /** Types into the latest input dialog and confirms it. */
    private static void input(String value) {
        // Looks up the field and the button by the input and commit ids that EditInputDialog uses.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(value);
        click(dialog.findViewById(R.id.commit));
    }

    private static void confirm() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.commit));
    }

    /**
     * Opens the account list dialog from a row and clicks the item at position. It then idles the
     * main looper so posted work finishes before the next step.
     */
    private static void pickAccount(Activity screen, int row, int position) {
        click(screen.findViewById(row));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, position, position);
        shadowOf(getMainLooper()).idle();
    }

    /** A transfer made on the transfer screen, from the account at one position to the one at another. */
    private TransferAccountActivity_ transfer(int from, int to, String amount) {
        TransferAccountActivity_ screen = start(TransferAccountActivity_.class, new Intent());
        pickAccount(screen, R.id.transferOut, from);
        pickAccount(screen, R.id.transferIn, to);
        ViewGroup keyboard = (ViewGroup) screen.findViewById(R.id.keyboardView);
        // Each character clicks the keyboard button whose label matches it. A character with no
        // button is skipped, so "30" presses 3 then 0, and "" presses nothing.
        for (char key : amount.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                if (((Button) keyboard.getChildAt(i)).getText().toString().equals(String.valueOf(key))) {
                    click(keyboard.getChildAt(i));
                }
            }
        }
        // Commit runs the screen's checks; on success it stores the transfer and finishes.
        click(screen.findViewById(R.id.commit));
        return screen;
    }

    @Test
    public void sideListAccountButtonShowsTheAccountsAndTheirTotal() {
        account("现金", 100, AccountTypeEnum.DepositCard);
        String card = account("信用卡", -300, AccountTypeEnum.CreditCard);
        // The meal card is stored and then excluded from the total.
        AccountEntity meal = stored(account("饭卡", 50, AccountTypeEnum.RechargeableCard));
        meal.setCounted(false);
        new AccountDAOImpl(app).updateAccount(meal);
        HomeActivity home = startHome().get();

        click(home.findViewById(R.id.account));
        MyAccountActivity_ accounts = start(MyAccountActivity_.class, next(home));
        ListView list = accounts.findViewById(R.id.list_view);
        // All three accounts are listed, but the total counts only two: 100 + (-300) = -200, with
        // the 50 left out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("信用卡  -300", list.getAdapter().getItem(1));
        assertEquals("总余额 -200", text(accounts, R.id.total));

        // Position 1 is the credit card; clicking it opens its settings with its uuid as
        // ACCOUNT_ID.
        list.performItemClick(null, 1, 1);
        Intent settings = next(accounts);
        assertEquals(UpdateAccountActivity_.class.getName(), settings.getComponent().getClassName());
        assertEquals(card, settings.getStringExtra("ACCOUNT_ID"));
        click(accounts.findViewById(R.id.transfer));
        assertEquals(TransferAccountActivity_.class.getName(), next(accounts).getComponent().getClassName());
    }

    @Test
    public void settingsSaveNameRemarkBalanceAndCreditCardFields() throws Exception {
        String card = account("信用卡", -300, AccountTypeEnum.CreditCard);
        MyAccountActivity_ accounts = start(MyAccountActivity_.class, new Intent());
        UpdateAccountActivity_ settings = start(UpdateAccountActivity_.class, new Intent().putExtra("ACCOUNT_ID", card));
        assertEquals("信用卡", text(settings, R.id.accountType));
        // A credit card stored at -300 shows its debt as 300 on the settings screen.
        assertEquals("300", content(settings, R.id.accountBalance));

        click(settings.findViewById(R.id.accountName));
        // An empty name is refused with a toast, so the dialog is opened again for the real name.
        input("");
        assertEquals("请填写账户名称", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.accountName));
        input("招行信用卡");
        click(settings.findViewById(R.id.accountRemark));
        input("工资卡");
        // The remark is stored at once, before the screen is left.
        assertEquals("工资卡", stored(card).getRemark());
        click(settings.findViewById(R.id.accountBalance));
        // A lone "-" is not a number and is refused, like "." for the quota below.
        input("-");
        assertEquals("请输入账户余额", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.accountBalance));
        input("500");
        // Typing 500 for a credit card stores -500, keeping the debt sign.
        assertEquals(-500, stored(card).getBalance(), 0.001);
        click(settings.findViewById(R.id.quota));
        input(".");
        assertEquals("请输入信用卡额度", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.quota));
        input("20000");
        click(settings.findViewById(R.id.payment_due_date_layout));
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.day_picker)).setValue(9);
        // The day picked, 9, is saved as the payment due date as soon as the dialog is confirmed.
        confirm();
        assertEquals(9, stored(card).getPaymentDueDate());
        // Clicks the switch of the payment reminder row, child 1 after its label, which turns the
        // reminder on.
        click(((ViewGroup) settings.findViewById(R.id.payment_remind)).getChildAt(1));
        // Leaving the total asks first.
        View counted = ((ViewGroup) settings.findViewById(R.id.counted)).getChildAt(1);
        click(counted);
        // Still counted until the message dialog is confirmed.
        assertTrue(stored(card).isCounted());
        confirm();
        // Back saves the name, quota, reminder and counted state and finishes the screen. The
        // account list still open behind it shows the new name and balance.
        click(settings.findViewById(R.id.back));

        AccountEntity saved = stored(card);
        assertEquals("招行信用卡", saved.getName());
        assertEquals(20000, saved.getQuota(), 0.001);
        assertTrue(saved.isPaymentRemind());
        assertFalse(saved.isCounted());
        assertTrue(settings.isFinishing());
        assertEquals("招行信用卡  -500", ((ListView) accounts.findViewById(R.id.list_view)).getAdapter().getItem(0));
        // Saving syncs the personal books with the server.
        waitFor(() -> server.templates.containsKey(me.id + "/" + book.getUuid()));
    }

    @Test
    public void typeScreenChangesTheAccountsType() {
        String cash = account("钱包", 20, AccountTypeEnum.DepositCard);
        UpdateAccountActivity_ settings = start(UpdateAccountActivity_.class, new Intent().putExtra("ACCOUNT_ID", cash));
        // Nothing in the app opens the type screen: it is started by its Intent over the settings.
        UpdateAccountTypeActivity_ types = start(UpdateAccountTypeActivity_.class, new Intent().putExtra("ACCOUNT_TYPE", 1));
        RecyclerView list = types.findViewById(R.id.recyclerView);
        // Measures and lays out the list by hand so view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Position 4 is the online account type. Commit saves it and finishes, and the settings
        // screen underneath then shows the new type name.
        click(list.findViewHolderForAdapterPosition(4).itemView);
        click(types.findViewById(R.id.commit));

        assertTrue(types.isFinishing());
        assertEquals(AccountTypeEnum.Online.getType(), stored(cash).getType());
        assertEquals("网络账户", text(settings, R.id.accountType));
    }

    @Test
    public void transferBooksTwoLinkedRowsAndMovesBothBalances() {
        String cash = account("现金", 100, AccountTypeEnum.DepositCard);
        String bank = account("银行卡", 500, AccountTypeEnum.DepositCard);
        // Moves 30 from position 1, the bank, to position 0, the cash.
        TransferAccountActivity_ screen = transfer(1, 0, "30");

        assertTrue(screen.isFinishing());
        // 130 = 100 + 30 and 470 = 500 - 30.
        assertEquals(130, stored(cash).getBalance(), 0.001);
        assertEquals(470, stored(bank).getBalance(), 0.001);
        // Action 1 holds transfer halves. The incoming half, type 1, is stored before the outgoing
        // one, type 0. Each half points to the other through its associate uuid, and the incoming
        // half carries the source account's name.
        String[] halves = rows(1);
        assertEquals(2, halves.length);
        AccountExpenseEntity in = row(halves[0]);
        AccountExpenseEntity out = row(halves[1]);
        assertEquals(cash, in.getAccountUuid());
        assertEquals(1, in.getType());
        assertEquals(bank, out.getAccountUuid());
        assertEquals(0, out.getType());
        assertEquals(out.getUuid(), in.getAssociateUuid());
        assertEquals(in.getUuid(), out.getAssociateUuid());
        assertEquals("银行卡", in.getAssociateAccountName());
    }

    @Test
    public void transferShowsAPickedPictureAndKeepsItWithBothRows() throws Exception {
        account("现金", 100, AccountTypeEnum.DepositCard);
        account("银行卡", 500, AccountTypeEnum.DepositCard);
        TransferAccountActivity_ screen = start(TransferAccountActivity_.class, new Intent());
        click(screen.findViewById(R.id.take_photo));
        // Chooses the gallery in the chooser, then answers the captured request with a file URI as
        // if the gallery had returned it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose));
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "receipt.png");
        // Writes real image bytes so the screen can decode the file.
        Files.write(picture.toPath(), server.images.get("bg0.png"));
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Child 0 of the photo view is its image view; a non-null drawable shows the picture was
        // decoded.
        assertNotNull(((ImageView) ((ViewGroup) screen.findViewById(R.id.take_photo)).getChildAt(0)).getDrawable());
        pickAccount(screen, R.id.transferOut, 1);
        pickAccount(screen, R.id.transferIn, 0);
        ((EditText) screen.findViewById(R.id.money)).setText("30");
        click(screen.findViewById(R.id.commit));

        String[] halves = rows(1);
        // Both halves carry the same image names.
        assertNotNull(row(halves[0]).getImages());
        assertEquals(row(halves[0]).getImages(), row(halves[1]).getImages());
    }

    @Test
    public void transferNeedsTwoDifferentAccountsAndAnAmount() {
        account("现金", 100, AccountTypeEnum.DepositCard);
        account("银行卡", 500, AccountTypeEnum.DepositCard);
        // Picking the same account on both sides is refused with a toast. An empty amount then
        // gets its own toast, the screen stays open, and no transfer row is stored.
        transfer(0, 0, "30");
        assertEquals("转入账户和转出账户不可相同哦", ShadowToast.getTextOfLatestToast());
        TransferAccountActivity_ screen = transfer(0, 1, "");
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, rows(1).length);
    }

    @Test
    public void oldTransferDetailShowsTheTransferAndDeleteRestoresBothBalances() {
        String cash = account("现金", 100, AccountTypeEnum.DepositCard);
        String bank = account("银行卡", 500, AccountTypeEnum.DepositCard);
        transfer(1, 0, "30");
        String[] halves = rows(1);

        // The detail is opened from the outgoing half.
        TransferExpenseDetailActivity_ detail = start(TransferExpenseDetailActivity_.class, new Intent().putExtra("EXPENSE_ID", halves[1]));
        assertEquals("30", text(detail, R.id.cast));
        assertEquals("现金", text(detail, R.id.transferInName));
        assertEquals("银行卡", text(detail, R.id.transferOutName));
        assertEquals(me.name, text(detail, R.id.recorder));
        // Delete asks first; confirming restores both balances to their seeds and marks both
        // halves with data status 1 rather than removing them.
        click(detail.findViewById(R.id.delete));
        confirm();

        assertTrue(detail.isFinishing());
        assertEquals(100, stored(cash).getBalance(), 0.001);
        assertEquals(500, stored(bank).getBalance(), 0.001);
        assertEquals(1, row(halves[0]).getDataStatus());
        assertEquals(1, row(halves[1]).getDataStatus());
    }

    @Test
    public void transferDetailWithFeeShowsItAndDeleteRestoresSourceTargetAndFee() {
        String cash = account("现金", 100, AccountTypeEnum.DepositCard);
        String bank = account("银行卡", 500, AccountTypeEnum.DepositCard);
        transfer(1, 0, "30");
        String[] halves = rows(1);
        // A fee row (action 6, cost 2) tied to the outgoing half and added against the bank, so
        // the bank holds 500 - 30 - 2 = 468.
        AccountExpenseEntity fee = new AccountExpenseEntity();
        fee.setUuid(UUID.randomUUID().toString());
        fee.setAction(6);
        fee.setCost(2);
        fee.setAssociateUuid(halves[1]);
        new AccountExpenseDAOImpl(app).addAccountExpense(fee, bank);
        assertEquals(468, stored(bank).getBalance(), 0.001);

        // The newer detail screen takes the incoming half plus the book id. It still shows the
        // bank as the source and shows the fee row.
        TransferExpenseDetailActivity detail = start(TransferExpenseDetailActivity.class,
                new Intent().putExtra("EXPENSE_ID", halves[0]).putExtra("BOOK_ID", book.getUuid()));
        assertEquals("30", text(detail, R.id.cast));
        assertEquals("银行卡", text(detail, R.id.transferOutName));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fee_layout).getVisibility());
        assertEquals("2", text(detail, R.id.fee));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commentLayout).getVisibility());
        click(detail.findViewById(R.id.delete));
        confirm();

        assertTrue(detail.isFinishing());
        // Delete restores 100 and 500 and marks the fee and the incoming half as deleted, while
        // queryById no longer finds the outgoing half.
        assertEquals(100, stored(cash).getBalance(), 0.001);
        assertEquals(500, stored(bank).getBalance(), 0.001);
        assertEquals(1, row(fee.getUuid()).getDataStatus());
        assertEquals(1, row(halves[0]).getDataStatus());
        assertNull(new AccountExpenseDAOImpl(app).queryById(halves[1]));
        // The deleted transfer, or an unknown one, has no page.
        assertTrue(start(TransferExpenseDetailActivity.class, new Intent().putExtra("EXPENSE_ID", halves[0])).isFinishing());
        assertTrue(start(TransferExpenseDetailActivity.class, new Intent().putExtra("EXPENSE_ID", "gone")).isFinishing());
    }

    @Test
    public void balanceChangeRecordsTheDifferenceWithItsSign() {
        String cash = account("现金", 100, AccountTypeEnum.DepositCard);
        String card = account("信用卡", 0, AccountTypeEnum.CreditCard);
        UpdateAccountActivity_ settings = start(UpdateAccountActivity_.class, new Intent().putExtra("ACCOUNT_ID", cash));
        click(settings.findViewById(R.id.accountBalance));
        // Each change is stored as an action 2 row holding the difference. 100 to 150 gives cost
        // 50, type 1.
        input("150");
        click(settings.findViewById(R.id.accountBalance));
        // 150 to 80 gives cost 70, type 0, on the cash account.
        input("80");
        // A credit card's debt is typed as it is owed.
        settings = start(UpdateAccountActivity_.class, new Intent().putExtra("ACCOUNT_ID", card));
        click(settings.findViewById(R.id.accountBalance));
        input("40");

        // The card going from 0 to a debt of 40 gives cost 40, type 0, and a stored balance of
        // -40.
        String[] changes = rows(2);
        assertEquals(3, changes.length);
        assertEquals(50, row(changes[0]).getCost(), 0.001);
        assertEquals(1, row(changes[0]).getType());
        assertEquals(70, row(changes[1]).getCost(), 0.001);
        assertEquals(0, row(changes[1]).getType());
        assertEquals(cash, row(changes[1]).getAccountUuid());
        assertEquals(40, row(changes[2]).getCost(), 0.001);
        assertEquals(0, row(changes[2]).getType());
        assertEquals(80, stored(cash).getBalance(), 0.001);
        assertEquals(-40, stored(card).getBalance(), 0.001);
    }

    @Test
    public void deletingAnAccountKeepsItsRowAndReturnsHome() {
        String cash = account("现金", 100, AccountTypeEnum.DepositCard);
        UpdateAccountActivity_ settings = start(UpdateAccountActivity_.class, new Intent().putExtra("ACCOUNT_ID", cash));
        // Delete asks first; once confirmed, the screen starts HomeActivity.
        click(settings.findViewById(R.id.delete));
        confirm();

        assertEquals(HomeActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(stored(cash));
        // The row stays in the table with data_status 1 even though the DAO no longer returns the
        // account.
        Cursor cursor = PersonalDBHelper.getDatabase(app).rawQuery("SELECT data_status FROM account WHERE uuid = ?", new String[]{cash});
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        // Finishing the screen does not bring the account back.
        settings.finish();
        assertNull(stored(cash));
    }

    @Test
    public void subTypesListEveryBank() {
        List<SelectAccountTypeEntity> deposit = TypeNames.getAccountsByAccountType(AccountTypeEnum.DepositCard);
        // The deposit-card sub-type list holds 32 entries. The one at index 30 is also found by
        // its code 20031.
        assertEquals(32, deposit.size());
        assertEquals("网商银行", deposit.get(30).getAccountTypeStr());
        assertEquals("网商银行", TypeNames.getSelectAccountTypeEntity(20031).getAccountTypeStr());
    }
}
