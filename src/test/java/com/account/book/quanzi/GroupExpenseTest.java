/*
 * Robolectric tests of recording, checking and revoking group expenses against the server object
 * from the base class. Each test runs on a group opened through openGroup(0, 0, 0) before it, with
 * three members: members[0] is the signed-in user and the others are 小王 and 小李. Recording goes
 * through openRecorder, typeTotal and save; rows and rowOf read the recorder's list, while sides
 * and serverBalances read back what the server stored. Several tests compare the server's balances
 * with the ones kept on the device, so a recorded or revoked expense must change both alike.
 * dinner seeds a server-side expense directly for the detail and retry tests.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.account.book.quanzi.activity.AccountSettingActivity;
import com.account.book.quanzi.activity.AccountSucessActivity;
import com.account.book.quanzi.activity.AddPayerCosterActivity;
import com.account.book.quanzi.activity.AddSinglePayerCosterActivity;
import com.account.book.quanzi.activity.ExpenseDetailActivity;
import com.account.book.quanzi.activity.MembersActivity;
import com.account.book.quanzi.activity.RecorderActivity;
import com.account.book.quanzi.activity.WxAddMemberActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.account.book.quanzi.views.MessageDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D1–D9: a group expense recorded from HomeActivity's record button, its choosers, success page, settings, detail and revoking. */
public class GroupExpenseTest extends GroupTestBase {

    @Before
    public void emptyGroup() {
        // Runs before every test, so each test expects its own first saved expense to be the
        // group's first on the server.
        openGroup(0, 0, 0);
    }

    private RecorderActivity openRecorder() {
        // Starts HomeActivity and taps its record button; next returns the RecorderActivity that
        // the click started.
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.home_record));
        return next(home, RecorderActivity.class);
    }

    private static void typeTotal(RecorderActivity recorder, String total) {
        EditText amount = recorder.findViewById(R.id.editText1);
        amount.requestFocus();
        amount.setText(total);
    }

    /** The rows under the total as the list shows them: titles, and names with amounts. */
    private static List<String> rows(RecorderActivity recorder) {
        ListView list = recorder.findViewById(R.id.listView1);
        List<String> rows = new ArrayList<>();
        // Starts at adapter position 1, skipping position 0, which no expected list includes; so
        // rows() index 2 is adapter position 3, the consumers title the chooser tests click.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.textView10);
            // Title rows carry textView10; any other row is read as its name, a space, then the
            // text of its amount field.
            rows.add(title != null ? title.getText().toString() : ((TextView) row.findViewById(R.id.user_name)).getText()
                    + " " + ((TextView) row.findViewById(R.id.edit_text)).getText());
        }
        return rows;
    }

    private static View rowOf(RecorderActivity recorder, String name) {
        ListView list = recorder.findViewById(R.id.listView1);
        // Searches only the list's laid-out children, not the adapter, so the named row must
        // already be on screen; the test that looks up 小王 sets an 800dp-tall screen so his row is
        // laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = list.getChildAt(i).findViewById(R.id.user_name);
            if (nameView != null && nameView.getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name);
    }

    private static void save(RecorderActivity recorder) throws Exception {
        // Send opens a confirmation dialog whose commit submits; the recorder finishing is the
        // sign the save went through, as a refused save leaves it open.
        click(recorder.findViewById(R.id.sendButton));
        click(latestDialog().findViewById(R.id.commit));
        waitFor(recorder::isFinishing);
    }

    /** Each side of the server's last expense of the group: person and cost. */
    private String sides() {
        // Reads the last expense the server received for the group, so after several saves it
        // reports the latest one.
        JsonObject expense = server.expenses.get(group.id).get(server.expenses.get(group.id).size() - 1);
        StringBuilder sides = new StringBuilder();
        for (String side : new String[] {"payers", "members"}) {
            sides.append(side).append(':');
            for (JsonElement part : expense.getAsJsonArray(side)) {
                // The signed-in user's id is replaced by me; other ids such as p1 and p2 appear as
                // they are, and costs print as floats, e.g. 90.0.
                sides.append(' ').append(part.getAsJsonObject().get("personId").getAsString().replace(group.members[0].id, "me"))
                        .append('=').append(part.getAsJsonObject().get("cost").getAsFloat());
            }
            // The separator follows only the payers side, giving "payers: ...; members: ...".
            sides.append(side.equals("payers") ? "; " : "");
        }
        return sides.toString();
    }

    @Test
    public void recordAGroupExpenseFromTheRecordButton() throws Exception {
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.home_record));
        RecorderActivity recorder = next(home, RecorderActivity.class);
        typeTotal(recorder, "90");
        ((EditText) recorder.findViewById(R.id.editText2)).setText("打车");
        GridView types = recorder.findViewById(R.id.gridView1);
        // Picks the second cell of the type grid; the server must later receive category 400 for
        // it.
        types.performItemClick(types, 1, 1);
        // A total of 90 is split evenly over three consumers, 30 each, with me as the sole payer.
        assertEquals(Arrays.asList("付款人(1)", me.name + " 支付 90.00", "参与人(3)", me.name + " 消费 30.00",
                "小王 消费 30.00", "小李 消费 30.00"), rows(recorder));

        click(recorder.findViewById(R.id.sendButton));
        // The confirmation lists each member's balance change: 小王 consumed 30 and paid nothing, so
        // -30.
        assertTrue(message(latestDialog()).contains("小王: -30"));
        click(latestDialog().findViewById(R.id.commit));
        waitFor(recorder::isFinishing);

        JsonObject expense = server.expenses.get(group.id).get(0);
        assertEquals("打车 400", expense.get("remark").getAsString() + " " + expense.get("categoryId").getAsInt());
        // My balance is 90 paid minus 30 consumed, 60; the other two are -30 each.
        assertEquals("60.0 -30.0 -30.0", serverBalances());
        assertEquals(serverBalances(), keptBalances());
        Intent success = shadowOf(recorder).getNextStartedActivity();
        assertEquals(AccountSucessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("旅行团", success.getStringExtra(AccountSucessActivity.EXTRA_GROUP_NAME));
        // The home header updates asynchronously, so the test waits for the new expense's type
        // title before checking my 60.00 in account_cast.
        waitFor(() -> "交通".equals(text(home, R.id.account_book_main_header_expense_title)));
        assertEquals("60.00", text(home, R.id.account_cast));
    }

    @Test
    public void pickConsumersOrAllOfThemAndSwitchTheDefaultOff() throws Exception {
        RecorderActivity recorder = openRecorder();
        typeTotal(recorder, "90");
        ListView list = recorder.findViewById(R.id.listView1);
        // Adapter position 3 is the consumers title row; clicking it opens the consumer chooser
        // with all three selected.
        list.performItemClick(null, 3, 0);
        AddPayerCosterActivity chooser = next(recorder, AddPayerCosterActivity.class);
        ListView members = chooser.findViewById(R.id.list_view);
        assertEquals("选择参与人 完成(3)", text(chooser, R.id.title) + " " + text(chooser, R.id.finish_text));
        // Toggles the chooser row at position 2, which drops 小王, so 90 is split over two at 45
        // each.
        members.performItemClick(members.getAdapter().getView(2, null, members), 2, 0);
        click(chooser.findViewById(R.id.finish_text));
        assertEquals(Arrays.asList("付款人(1)", me.name + " 支付 90.00", "参与人(2)", me.name + " 消费 45.00", "小李 消费 45.00"), rows(recorder));

        list.performItemClick(null, 3, 0);
        chooser = next(recorder, AddPayerCosterActivity.class);
        members = chooser.findViewById(R.id.list_view);
        // Clicking a fresh row view at position 0 adds 小王 back, restoring three consumers at 30
        // each.
        click(members.getAdapter().getView(0, null, members));
        click(chooser.findViewById(R.id.finish_text));
        assertEquals("参与人(3) 小王 消费 30.00", rows(recorder).get(2) + " " + rows(recorder).get(4));

        View footer = members.getAdapter().getView(members.getAdapter().getCount() - 1, null, members);
        // The last adapter item is a footer whose switch turns off selecting all members by
        // default; the setting persists, so a new recorder starts with no consumers and the payer
        // at 0.00.
        click(footer.findViewById(R.id.select_all_switch));
        assertEquals(Arrays.asList("付款人(1)", me.name + " 支付 0.00", "参与人(0)"), rows(openRecorder()));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void fixOnePersonsAmountAndTheOthersShareTheRest() throws Exception {
        RecorderActivity recorder = openRecorder();
        typeTotal(recorder, "90");
        click(rowOf(recorder, "小王").findViewById(R.id.edit_text));
        // Tapping a member's amount shows shadowAmountEdit, an overlay field whose text becomes
        // that member's fixed amount.
        EditText shadow = recorder.findViewById(R.id.shadowAmountEdit);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        shadow.setText("40");
        save(recorder);

        assertEquals("payers: me=90.0; members: me=25.0 p1=40.0 p2=25.0", sides());
    }

    @Test
    public void withoutATypedTotalTheTotalFollowsTheEditedSide() {
        RecorderActivity recorder = openRecorder();
        click(rowOf(recorder, me.name).findViewById(R.id.edit_text));
        ((EditText) recorder.findViewById(R.id.shadowAmountEdit)).setText("60");

        // With no total typed, the 60 typed on my row becomes the total, which is then split
        // evenly over three, so 小李 shows 20.00 at rows index 5.
        assertEquals("60", text(recorder, R.id.editText1));
        assertEquals("小李 消费 20.00", rows(recorder).get(5));
    }

    @Test
    public void abandoningAsksFirstOnlyWhenSomethingWasEntered() {
        RecorderActivity empty = openRecorder();
        click(empty.findViewById(R.id.cancelButton));
        // An untouched recorder closes on cancel without asking.
        assertTrue(empty.isFinishing());

        // The second recorder is built from the first one's intent so it opens the same group.
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, empty.getIntent()).setup().get();
        typeTotal(recorder, "10");
        click(recorder.findViewById(R.id.cancelButton));
        assertFalse(recorder.isFinishing());
        // Once a total is typed, cancel asks first and only the dialog's commit closes the
        // recorder.
        assertEquals("您的账单还没编辑完,真的要退出么?", message(latestDialog()));
        click(latestDialog().findViewById(R.id.commit));
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void pickOneConsumerOutOfTheOthers() {
        RecorderActivity recorder = openRecorder();
        typeTotal(recorder, "90");
        // The single chooser is built directly with the group's id while the recorder stays open,
        // and lists the two members other than me.
        AddSinglePayerCosterActivity single = Robolectric.buildActivity(AddSinglePayerCosterActivity.class,
                new Intent(app, AddSinglePayerCosterActivity.class).putExtra("GROUP_ID", group.id)).setup().get();
        ListView list = single.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(single.isFinishing());
        // Picking one consumer finishes the chooser, and the open recorder then charges the whole
        // 90 to that member alone.
        assertEquals(Arrays.asList("付款人(1)", me.name + " 支付 90.00", "参与人(1)", "小王 消费 90.00"), rows(recorder));
    }

    @Test
    public void successPageRecordsAgainInvitesAndCanBeTurnedOff() throws Exception {
        RecorderActivity recorder = openRecorder();
        typeTotal(recorder, "30");
        save(recorder);
        AccountSucessActivity success = next(recorder, AccountSucessActivity.class);

        // Record again must start a new recorder for the same group through the GROUP_ID extra.
        click(success.findViewById(R.id.btn_record_book));
        Intent again = shadowOf(success).getNextStartedActivity();
        assertEquals(RecorderActivity.class.getName() + " " + group.id, again.getComponent().getClassName() + " " + again.getStringExtra("GROUP_ID"));
        click(success.findViewById(R.id.btn_add_member));
        WxAddMemberActivity invite = next(success, WxAddMemberActivity.class);
        // The invite page shows its layout only after loading, so the test waits before tapping
        // the WeChat button, whose started intent carries the invitation text.
        waitFor(() -> invite.findViewById(R.id.wx_add_layout).getVisibility() == View.VISIBLE);
        click(invite.findViewById(R.id.invite_weixin_friends));
        assertTrue(shadowOf(invite).getNextStartedActivity().getStringExtra("description").contains("邀请你加入旅行团"));

        // Turning the toggle off stops the success page, so the second save starts no activity.
        click(success.findViewById(R.id.toggle_button));
        RecorderActivity second = Robolectric.buildActivity(RecorderActivity.class, again).setup().get();
        typeTotal(second, "30");
        save(second);
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void settingsSwitchTheRecordingDefaults() {
        AccountSettingActivity settings = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        // Both defaults start on; the two clicks turn off selecting all members and the success
        // page.
        assertEquals("开", text(settings, R.id.select_all_switch));
        click(settings.findViewById(R.id.select_all_switch));
        click(settings.findViewById(R.id.complex_suces_page));

        SharedPreferences prefs = settings.getAppPreferences();
        // true is passed as each default, so the assertion holds only if both keys were actually
        // written as false.
        assertFalse(prefs.getBoolean("SELECT_ALL_MEMBER", true) || prefs.getBoolean("SHOW_SUCESS_PAGER", true));
        assertEquals(Arrays.asList("付款人(1)", me.name + " 支付 0.00", "参与人(0)"), rows(openRecorder()));
    }

    /** The server's expense: me paid 90 for 小王 and 小李; balances as it leaves them. */
    private void dinner(String id) {
        // Gson parses this leniently, accepting unquoted keys and single-quoted strings;
        // recordTime is the current time.
        server.expenses.computeIfAbsent(group.id, k -> new ArrayList<>()).add(JsonParser.parseString("{id:'" + id
                + "',cost:90,remark:'晚饭',categoryId:100,expenseType:0,recorderName:'" + me.name + "',recordTime:"
                + System.currentTimeMillis() + ",payers:[{personId:'" + group.members[0].id + "',cost:90}],"
                + "members:[{personId:'p1',cost:45},{personId:'p2',cost:45}]}").getAsJsonObject());
        // Balances are set by position in the server's member list, index 0 being me, so they
        // match the payer and consumer ids above.
        serverMember(group.id, 0).addProperty("balance", 90f);
        serverMember(group.id, 1).addProperty("balance", -45f);
        serverMember(group.id, 2).addProperty("balance", -45f);
    }

    private static void waitForDetail(ExpenseDetailActivity detail) throws Exception {
        // The detail's record list becomes visible only once the expense has loaded.
        waitFor(() -> detail.findViewById(R.id.recordList).getVisibility() == View.VISIBLE);
    }

    @Test
    public void expenseDetailFromTheGroupPageAndRevokingItWithAReason() throws Exception {
        dinner("e1");
        // The currency symbol is set on the server's group before cache(group.id) and before
        // HomeActivity starts.
        server.groups.get(group.id).getAsJsonObject("baseCurrency").addProperty("symbol", "¥");
        cache(group.id);
        HomeActivity home = startHome().get();
        // The header shows the latest expense's type and its amount, 90.00.
        waitFor(() -> "吃喝".equals(text(home, R.id.account_book_main_header_expense_title)));
        assertEquals("90.00", text(home, R.id.account_cast));
        click(home.findViewById(R.id.account_book_main_group_header_expense_layout));
        ExpenseDetailActivity detail = next(home, ExpenseDetailActivity.class);
        waitForDetail(detail);

        ListView list = detail.findViewById(R.id.recordList);
        View header = list.getAdapter().getView(0, null, list);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals("吃喝 90.00 所属圈子: 旅行团 晚饭", ((TextView) header.findViewById(R.id.expense_type)).getText() + " "
                + ((TextView) header.findViewById(R.id.expense_amount)).getText() + " " + ((TextView) header.findViewById(R.id.group_name)).getText()
                + " " + ((TextView) header.findViewById(R.id.expense_remark)).getText());
        assertEquals("记录人: " + me.name + " 状态: 已生效", ((TextView) footer.findViewById(R.id.person_text)).getText() + " "
                + ((TextView) footer.findViewById(R.id.status_text)).getText());
        // Adapter position 5 is expected to be 小李's consumer row.
        View member = list.getAdapter().getView(5, null, list);
        assertEquals("小李 消费 45.00", ((TextView) member.findViewById(R.id.text)).getText() + " " + ((TextView) member.findViewById(R.id.money)).getText());

        click(footer.findViewById(R.id.btn_delete));
        click(latestDialog().findViewById(R.id.commit));
        // Confirming with an empty reason only shows a toast, so the delete button is pressed
        // again for a second try.
        assertEquals("必须输入撤销原因", ShadowToast.getTextOfLatestToast());
        click(footer.findViewById(R.id.btn_delete));
        ((EditText) latestDialog().findViewById(R.id.input)).setText("记错了");
        click(latestDialog().findViewById(R.id.commit));
        // The reason shows in the footer at once, before the server's success toast arrives.
        assertEquals("撤销原因: 记错了", ((TextView) footer.findViewById(R.id.delete_reason_text)).getText().toString());
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.expenses.get(group.id).get(0).get("isdel").getAsBoolean());
        // Revoking undoes the dinner's +90, -45 and -45, leaving every balance at zero on the
        // server, on the device and on the home page.
        assertEquals("0.0 0.0 0.0", serverBalances());
        waitFor(() -> "0.00".equals(text(home, R.id.account_cast)));
        assertEquals(serverBalances(), keptBalances());
    }

    @Test
    public void membersShowWhatEachConsumedAfterTwoExpenses() throws Exception {
        // Two saves split 90 and 30 over three members, so each one consumed 30 + 10 = 40.
        for (String total : new String[] {"90", "30"}) {
            RecorderActivity recorder = openRecorder();
            typeTotal(recorder, total);
            save(recorder);
        }
        cache(group.id);
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.account_book_main_group_header_members_layout));
        ListView list = next(home, MembersActivity.class).findViewById(R.id.members_list_view);
        for (int i = 0; i < 3; i++) {
            assertEquals("累计消费:40.00", ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.total_cost_text)).getText().toString());
        }
    }

    @Test
    public void anExpenseThatFailedToLoadLoadsOnRetry() throws Exception {
        // The server has no e7 yet, so loading fails and the reset button appears.
        ExpenseDetailActivity detail = Robolectric.buildActivity(ExpenseDetailActivity.class,
                new Intent(app, ExpenseDetailActivity.class).putExtra("EXPENSE_ID", "e7")).setup().get();
        waitFor(() -> detail.findViewById(R.id.resetBtn) != null && detail.findViewById(R.id.resetBtn).isShown());

        dinner("e7");
        // Once e7 exists on the server, reset reloads it and the button hides.
        click(detail.findViewById(R.id.resetBtn));
        waitForDetail(detail);
        assertFalse(detail.findViewById(R.id.resetBtn).isShown());
    }

    @Test
    public void anAdvanceKeepsTheSameBalancesHereAsOnTheServer() throws Exception {
        RecorderActivity recorder = openRecorder();
        typeTotal(recorder, "90");
        // textView2 opens a popup of expense types; buttonSignup in it switches to an advance,
        // which renames the sides to keeper and prepayers.
        click(recorder.findViewById(R.id.textView2));
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        click(types.getContentView().findViewById(R.id.buttonSignup));
        assertEquals(Arrays.asList("保管人(1)", me.name + " 收取 90.00", "预付人(3)", me.name + " 预付 30.00",
                "小王 预付 30.00", "小李 预付 30.00"), rows(recorder));
        save(recorder);

        assertEquals("-60.0 30.0 30.0", serverBalances());
        assertEquals(serverBalances(), keptBalances());
    }

    @Test
    public void aRecordIsCheckedHereAndARefusalShowsTheServersMessage() throws Exception {
        RecorderActivity recorder = openRecorder();
        // With no total, send shows a message dialog instead of the confirmation.
        click(recorder.findViewById(R.id.sendButton));
        assertEquals("请填写消费金额", message(latestDialog()));

        typeTotal(recorder, "30");
        // With the group removed, the server refuses the save; its message is shown and the
        // recorder stays open.
        JsonObject refusing = server.groups.remove(group.id);
        click(recorder.findViewById(R.id.sendButton));
        click(latestDialog().findViewById(R.id.commit));
        waitFor(() -> latestDialog() instanceof MessageDialog && "圈子不存在".equals(message(latestDialog())));
        assertFalse(recorder.isFinishing());
        // The group is put back for later tests, and nothing was applied on the device, so the
        // kept balances stay at zero.
        server.groups.put(group.id, refusing);
        assertEquals("0.0 0.0 0.0", keptBalances());
    }
}
