/*
 * Lets the signed-in member settle their balance with other members of a group. A deep copy of the
 * stored group, plan, holds the proposed amounts: each chosen member's balance there is
 * overwritten with its share, while group keeps the real balances. PayerCosterManager backs the
 * member picker, which reports picks to onSelectionChanged. The confirm dialog then calls
 * onConfirm, which sends one expense. A reply with data subtracts each settled part from group and
 * stores it.
 */
package com.account.book.quanzi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.account.book.quanzi.R;
import com.account.book.quanzi.adapter.SquareupPersonalAdapter;
import com.account.book.quanzi.api.ExpenseCreateRequest;
import com.account.book.quanzi.api.ExpenseCreateResponse;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.dao.GroupDataDAO;
import com.account.book.quanzi.dao.PayerCosterManager;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.utils.GsonUtils;
import com.account.book.quanzi.views.ConfirmSquareupDialog;
import com.michael.corelib.internet.InternetClient;
import com.michael.corelib.internet.core.RequestBase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Personal settle-up in a group (GROUP_ID): the signed-in member settles their whole balance with
 * the members picked, first the one whose balance offsets it best; several picked share it
 * equally. The server keeps it as a personal settle-up expense.
 */
public class SquareupPersonalActivity extends BaseActivity implements View.OnClickListener,
        SquareupPersonalAdapter.OnChooseMemberClickListener, PayerCosterManager.OnPayerCosterDataProvider,
        PayerCosterManager.OnPayerCosterSelectionListener, ConfirmSquareupDialog.OnMessageDialogListener,
        InternetClient.NetworkCallback<ExpenseCreateResponse> {

    private GroupDataDAO groupDataDAO;
    private GroupListResponse.GroupData group;
    /** A copy of the group in which each picked member's balance is the part it settles. */
    private GroupListResponse.GroupData plan;
    /**
     * Taken from plan, not group, so identity checks against plan's members work and its balance
     * is the copy's.
     */
    private GroupListResponse.GroupMember me;
    /**
     * Holds plan members; after a selection change it never includes me. At the start it holds
     * whatever plan.findSquareMember(me) returns.
     */
    private final List<GroupListResponse.GroupMember> chosen = new ArrayList<>();
    private SquareupPersonalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squareup_personal);
        groupDataDAO = (GroupDataDAO) getSystemService(GroupDataDAO.SERVICE_NAME);
        group = groupDataDAO.getGroup(getIntent().getStringExtra("GROUP_ID"));
        // The JSON round trip gives an object separate from group, so overwriting balances in plan
        // leaves the real balances alone until a successful reply.
        plan = GsonUtils.fromJson(GsonUtils.toJson(group), GroupListResponse.GroupData.class);
        me = plan.members[findSelfIndex(plan.members)];
        PayerCosterManager manager = (PayerCosterManager) getSystemService(PayerCosterManager.SERVICE_NAME);
        // Registers this screen with the shared manager as both data provider and selection
        // listener, so the picker opened by onChooseMember reads from it and reports back to it.
        manager.setDataProvider(this);
        manager.setSelectionListener(this);

        RecyclerView list = (RecyclerView) findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SquareupPersonalAdapter(this, this, getImageLoader(), group);
        list.setAdapter(adapter);
        chosen.add(plan.findSquareMember(me));
        // The first pick is shown against me before the user has chosen anyone.
        adapter.setMemberAndBalance(chosen.get(0), me);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else {
            ConfirmSquareupDialog dialog = new ConfirmSquareupDialog(group, this);
            dialog.updateMembers(me, chosen);
            dialog.setOnMessageDialogListener(this);
            dialog.show();
        }
    }

    @Override
    public void onChooseMember() {
        Intent intent = new Intent(this, AddPayerCosterActivity.class);
        intent.putExtra("GROUP_ID", group.id);
        intent.putExtra("SQUAREUP_CHOOSER", true);
        launchActivity(intent, true);
    }

    @Override
    public boolean isPayerSelected(String memberId) {
        // Only consumers are ever marked in the picker; no member shows as a selected payer.
        return false;
    }

    @Override
    public boolean isConsumerSelected(String memberId) {
        for (GroupListResponse.GroupMember member : chosen) {
            if (member.id.equals(memberId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The picked members share the balance to settle; the last takes what rounding leaves.
     */
    @Override
    public void onSelectionChanged(Set<GroupListResponse.GroupMember> members, boolean isPayer) {
        // Members are matched by id because the picker's set may hold different objects than
        // plan's members.
        Set<String> ids = new HashSet<>();
        for (GroupListResponse.GroupMember member : members) {
            ids.add(member.id);
        }
        chosen.clear();
        for (GroupListResponse.GroupMember member : plan.members) {
            // me is excluded by identity, so the user cannot be picked as their own counterpart.
            if (member != me && ids.contains(member.id)) {
                chosen.add(member);
            }
        }
        // left starts at the amount to move, -me.balance. With me at -10 and three picked, the
        // first two get round(10/3) each, and the last gets 10 minus those two, rounded. With
        // nobody picked, the loop does not run.
        float left = -me.balance;
        for (int i = 0; i < chosen.size(); i++) {
            // The last member takes what is left instead of the rounded quotient, so the shares
            // add up to -me.balance apart from the final rounding of that remainder.
            float share = i == chosen.size() - 1 ? left : DecimalFormatUtil.round(-me.balance / chosen.size());
            chosen.get(i).balance = DecimalFormatUtil.round(share);
            left -= share;
        }
        adapter.setMembers(chosen);
    }

    /**
     * Each side's balance moves to what it settles: a part above zero is consumed, one below paid.
     */
    @Override
    public void onConfirm() {
        // me's own balance is left unchanged in plan, so it lands on the side opposite the picked
        // members. For example, me at -10 pays 10, and the picked members, whose shares are
        // positive, consume.
        List<ExpenseCreateRequest.ExpensePeople> payers = new ArrayList<>();
        List<ExpenseCreateRequest.ExpensePeople> consumers = new ArrayList<>();
        List<GroupListResponse.GroupMember> all = new ArrayList<>(chosen);
        all.add(me);
        for (GroupListResponse.GroupMember member : all) {
            // Zero balances are skipped, so no one enters the expense with an amount of 0.
            if (member.balance != 0) {
                (member.balance > 0 ? consumers : payers).add(new ExpenseCreateRequest.ExpensePeople(member.id, Math.abs(member.balance)));
            }
        }
        // The total is the size of me's whole balance; the type SQUAREUP_PERSONAL and the remark
        // "个人清账" mark the expense as a personal settle-up.
        sendRequest(new ExpenseCreateRequest(Math.abs(me.balance), group.id, "个人清账", payers, consumers, 4,
                ExpenseCreateRequest.SQUAREUP_PERSONAL), this);
    }

    @Override
    public void onSuccess(RequestBase<ExpenseCreateResponse> request, ExpenseCreateResponse response) {
        if (response.data == null) {
            showToast(response.error != null ? response.error.message : getString(R.string.fail_to_communicate_with_server));
            return;
        }
        // Only me and the chosen members are settled. Each is found in group by id, and its real
        // balance drops by the settled part: a real 5 minus a part of 3.33 gives 1.67, and me
        // minus its unchanged copy gives 0.
        for (GroupListResponse.GroupMember member : plan.members) {
            if (member == me || chosen.contains(member)) {
                GroupListResponse.GroupMember kept = group.findMemberById(member.id);
                kept.balance = DecimalFormatUtil.round(kept.balance - member.balance);
            }
        }
        // Written through the DAO only after a reply with data, so error replies and failures
        // leave the stored balances as they were.
        groupDataDAO.updateGroup(group);
        showToast("清账成功");
        finish();
    }

    @Override
    public void onFailed(RequestBase<ExpenseCreateResponse> request) {
        showToast(R.string.fail_to_communicate_with_server);
    }
}
