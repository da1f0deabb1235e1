/*
 * Tests settling up a group through the screens reached from the group page's balance. The path
 * runs HomeActivity → BalanceActivity → SquareupActivity, and from that menu to the personal
 * settle-up or the group plan. Every test starts from groupThatOwesMe, where member 0 is the
 * signed-in user with 30 and the other two members hold -10 and -20. Tests follow taps through
 * next(...) and read list items by binding view holders directly instead of laying lists out.
 * Outcomes are checked against the fake server's balances and expense records, and against the
 * balances kept locally, via serverBalances and keptBalances.
 */
package com.account.book.quanzi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.account.book.quanzi.activity.AddPayerCosterActivity;
import com.account.book.quanzi.activity.BalanceActivity;
import com.account.book.quanzi.activity.SquareupActivity;
import com.account.book.quanzi.activity.SquareupDetailActivity;
import com.account.book.quanzi.activity.SquareupGroupActivity;
import com.account.book.quanzi.activity.SquareupPersonalActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.personal.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs D10–D15: settling up from the group page's balance: the menu, the group plan, clearing, sharing, records and personal settle-ups. */
public class SettleUpTest extends GroupTestBase {

    @Before
    public void groupThatOwesMe() {
        // Member 0, the signed-in user, is owed 30; members 1 and 2 owe 10 and 20, so the balances
        // sum to zero.
        openGroup(30, -10, -20);
    }

    /**
     * Each step taps one control and picks up the screen it started. The settle-up menu is reached
     * only through the balance page.
     */
    private SquareupActivity openSettleUp() {
        HomeActivity home = startHome().get();
        click(home.findViewById(R.id.account_cast));
        BalanceActivity balance = next(home, BalanceActivity.class);
        click(balance.findViewById(R.id.squareup_record));
        return next(balance, SquareupActivity.class);
    }

    private SquareupGroupActivity openPlan() {
        SquareupActivity menu = openSettleUp();
        click(menu.findViewById(R.id.squreup_group_id));
        return next(menu, SquareupGroupActivity.class);
    }

    /** The row at the position, made and bound as the list would. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder outside the RecyclerView gives the view for any position,
        // including ones off screen, without measuring or laying out. The view is never attached
        // to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Joins the texts of the given TextViews with single spaces. For example, the payer, payee and
     * amount ids of a plan row give "小李 您 20.00".
     */
    private static String texts(View row, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** The plan's transfers as "payer payee amount". */
    private static List<String> transfers(SquareupGroupActivity plan) {
        RecyclerView list = plan.findViewById(R.id.squareup_detail_list);
        List<String> transfers = new ArrayList<>();
        // Skips the first adapter item and the last one; the last holds the confirm and share
        // buttons used in later tests. With no transfers the loop adds nothing.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            transfers.add(texts(row(list, i), R.id.paymentmen, R.id.payee, R.id.payment_balance));
        }
        return transfers;
    }

    @Test
    public void settleUpMenuOpensPersonalOrGroupOrSaysWhyNot() {
        SquareupActivity menu = openSettleUp();
        click(menu.findViewById(R.id.squreup_personal_id));
        assertEquals(SquareupPersonalActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu.findViewById(R.id.squreup_online_id));
        assertEquals("即将开放，敬请期待", ShadowToast.getTextOfLatestToast());

        // Edits the in-memory group that the menu reads. With member 0 at 0 the personal choice is
        // refused. Members 1 and 2, now at 20 and -20, still let the group plan open with GROUP_ID
        // set.
        group.members[0].balance = 0;
        group.members[1].balance = 20;
        click(menu.findViewById(R.id.squreup_personal_id));
        assertEquals("您的余额为零，不需要清账", message(latestDialog()));
        click(menu.findViewById(R.id.squreup_group_id));
        Intent plan = shadowOf(menu).getNextStartedActivity();
        assertEquals(SquareupGroupActivity.class.getName() + " " + group.id, plan.getComponent().getClassName() + " " + plan.getStringExtra("GROUP_ID"));

        // With every balance at zero, the group choice is refused as well.
        group.members[1].balance = group.members[2].balance = 0;
        click(menu.findViewById(R.id.squreup_group_id));
        assertEquals("全员余额为零，不需要清账", message(latestDialog()));
    }

    @Test
    public void aUserNotAmongTheMembersHasNoBalanceToSettle() {
        // Another user signs in. No member of the group is tied to them, so their balance counts
        // as zero and the personal choice is refused.
        signIn("13800000002");
        SquareupActivity menu = openSettleUp();
        click(menu.findViewById(R.id.squreup_personal_id));
        assertEquals("您的余额为零，不需要清账", message(latestDialog()));
    }

    @Test
    public void groupPlanListsWhoPaysWhom() {
        // The debtors pay the creditor: the member owing 20 pays 您 20.00 and the member owing 10
        // pays 您 10.00, in that order.
        assertEquals(Arrays.asList("小李 您 20.00", "小王 您 10.00"), transfers(openPlan()));
    }

    @Test
    public void thePlansTransfersBringEveryBalanceToZero() {
        // Adds a fourth member at 15 and sets the server balances of the others to 10, -30 and 5,
        // so all four sum to 0. cache(group.id) runs before the members are read below, so they
        // carry these values.
        addPerson(group.id, "p3", "小张", null, null, 15f);
        serverMember(group.id, 0).addProperty("balance", 10f);
        serverMember(group.id, 1).addProperty("balance", -30f);
        serverMember(group.id, 2).addProperty("balance", 5f);
        cache(group.id);
        Map<String, Float> balances = new HashMap<>();
        for (GroupListResponse.GroupMember member : group.members) {
            // Keys each balance by the name its row shows. The member with a userid appears as 您.
            balances.put(member.userid != null ? "您" : member.name, member.balance);
        }

        List<String> transfers = transfers(openPlan());
        for (String transfer : transfers) {
            String[] parts = transfer.split(" ");
            assertTrue(transfer, Float.parseFloat(parts[2]) > 0);
            // Each transfer raises the payer's balance by its amount and lowers the payee's by the
            // same amount. A correct plan therefore ends with every balance at 0, within 0.001.
            // For 10, -30, 5 and 15 it takes exactly three transfers, all positive.
            balances.put(parts[0], balances.get(parts[0]) + Float.parseFloat(parts[2]));
            balances.put(parts[1], balances.get(parts[1]) - Float.parseFloat(parts[2]));
        }
        assertEquals(3, transfers.size());
        for (float balance : balances.values()) {
            assertEquals(0f, balance, 0.001f);
        }
    }

    @Test
    public void clearingAllBalancesZeroesThemHereAndOnTheServer() throws Exception {
        SquareupGroupActivity plan = openPlan();
        RecyclerView list = plan.findViewById(R.id.squareup_detail_list);
        // The last item carries the confirm button. A dialog then asks for commit, and the plan
        // finishes when clearing is done.
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.confirm_button));
        click(latestDialog().findViewById(R.id.commit));
        waitFor(plan::isFinishing);

        assertEquals("0.0 0.0 0.0", serverBalances());
        assertEquals(serverBalances(), keptBalances());
        // The clearing is stored as the group's first expense with expenseType 2. The personal
        // settle-up below records type 1.
        assertEquals(2, server.expenses.get(group.id).get(0).get("expenseType").getAsInt());
    }

    @Test
    public void sharingThePlanSendsItsPageToWeChat() {
        SquareupGroupActivity plan = openPlan();
        RecyclerView list = plan.findViewById(R.id.squareup_detail_list);
        click(row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.share_button));

        Intent share = shadowOf(plan).getNextStartedActivity();
        // The share intent targets a messaging app's package. Its subject is the group name with
        // the plan title, and its text is the group's settlement page URL.
        assertEquals("com.tencent.mm 旅行团，结算方案", share.getPackage() + " " + share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("http://share.example/h5/group/" + group.id + "/settlement", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLatestSettleUpOpensItsRecordFromTheGroupPage() throws Exception {
        // A settle-up record in the shape the server lists expenses: type 2, a cost of 30 paid by
        // p1 (10) and p2 (20) and owed entirely by member 0. recorderName is me, so the record's
        // header must show my name.
        JsonObject settled = JsonParser.parseString("{id:'s1',cost:30,categoryId:0,expenseType:2,recorderName:'" + me.name
                + "',recordTime:" + System.currentTimeMillis() + ",payers:[{personId:'p1',cost:10},{personId:'p2',cost:20}],"
                + "members:[{personId:'" + group.members[0].id + "',cost:30}]}").getAsJsonObject();
        server.expenses.computeIfAbsent(group.id, k -> new ArrayList<>()).add(settled);
        HomeActivity home = startHome().get();
        // Once the group page has loaded this record, its latest-expense header reads 全员清账, and
        // tapping that header opens the record.
        waitFor(() -> "全员清账".equals(text(home, R.id.account_book_main_header_expense_title)));
        click(home.findViewById(R.id.account_book_main_group_header_expense_layout));
        SquareupDetailActivity record = next(home, SquareupDetailActivity.class);
        RecyclerView list = record.findViewById(R.id.squareup_detail_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        View header = row(list, 0);
        assertEquals(me.name, texts(header, R.id.squareup_man));
        assertEquals(View.VISIBLE, header.findViewById(R.id.squareup_group_datail).getVisibility());
        assertEquals("小王 10.00", texts(row(list, 1), R.id.name_text, R.id.caast_text));
        assertEquals(me.name + " -30.00", texts(row(list, 3), R.id.name_text, R.id.caast_text));
        // Row 1 pairs 10.00 with the second member's name, row 3 pairs my name with -30.00, and
        // the list holds five items in all.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void personalSettleUpWithTheChosenMembers() throws Exception {
        SquareupActivity menu = openSettleUp();
        click(menu.findViewById(R.id.squreup_personal_id));
        SquareupPersonalActivity personal = next(menu, SquareupPersonalActivity.class);
        RecyclerView list = personal.findViewById(R.id.recycler_view);
        // Row 0 is the group with my balance of 30.00. By default row 2 puts the whole -30.00 on
        // the one member preselected.
        assertEquals("旅行团 30.00", texts(row(list, 0), R.id.group_name, R.id.current_balance));
        assertEquals("小李 -30.00", texts(row(list, 2), R.id.name_text, R.id.caast_text));

        click(row(list, 1));
        AddPayerCosterActivity chooser = next(personal, AddPayerCosterActivity.class);
        ListView members = chooser.findViewById(R.id.list_view);
        // One member starts selected, so the finish text counts 1. Choosing list item 0 makes it
        // 2, and 30 is then split as -15.00 each.
        assertEquals("选择清账成员 完成(1)", text(chooser, R.id.title) + " " + text(chooser, R.id.finish_text));
        click(members.getAdapter().getView(0, null, members));
        assertEquals("完成(2)", text(chooser, R.id.finish_text));
        click(chooser.findViewById(R.id.finish_text));
        assertEquals("小王 -15.00 小李 -15.00", texts(row(list, 2), R.id.name_text, R.id.caast_text) + " "
                + texts(row(list, 3), R.id.name_text, R.id.caast_text));

        // Committing first shows a dialog naming the group, and only its own commit button carries
        // out the settle-up.
        click(personal.findViewById(R.id.commit));
        assertEquals("所属圈子：旅行团", texts(latestDialog().findViewById(android.R.id.content), R.id.group_title));
        click(latestDialog().findViewById(R.id.button_commit));
        waitFor(personal::isFinishing);
        // Each chosen member's balance rises by 15, so -10 becomes 5 and -20 becomes -5, while
        // mine falls from 30 to 0. The record is stored with expenseType 1.
        assertEquals("0.0 5.0 -5.0", serverBalances());
        assertEquals(serverBalances(), keptBalances());
        assertEquals(1, server.expenses.get(group.id).get(0).get("expenseType").getAsInt());
    }
}
