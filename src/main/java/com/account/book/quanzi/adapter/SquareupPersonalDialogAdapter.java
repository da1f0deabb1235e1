/*
 * Shows a balance for each group member in a RecyclerView, with the caller's own member fixed in
 * the first row. setData stores that member and the list, then asks the view to rebuild. Every row
 * inflates the same item layout, and its holder gets its name and amount views bound through
 * ButterKnife.
 */
package com.account.book.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.views.CastTextView;

import java.util.List;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class SquareupPersonalDialogAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    private List<GroupListResponse.GroupMember> members;
    private GroupListResponse.GroupMember currentMember;

    public SquareupPersonalDialogAdapter(Context context) {
        this.context = context;
    }

    // The first row shows the current member, the rest follow the member list
    @Override
    public int getItemCount() {
        // Both members and currentMember are used without a null check, so setData has to run
        // before the list is laid out. An empty list still yields one row.
        return members.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.exportexpense_squareup_personal_member_item, viewGroup, false);
        return new SquareUpItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SquareUpItemViewHolder holder = (SquareUpItemViewHolder) viewHolder;

        if (position == 0) {

            holder.mSquareupMemberName.setText(currentMember.name + ":");
            holder.mCastTextView.setCast(currentMember.getBalanceFloat());

        } else {

            // Rows after the first are shifted by one into the list: position 3 shows
            // members.get(2). The name gets a trailing colon in front of the balance.
            holder.mSquareupMemberName.setText(members.get(position - 1).name + ":");
            holder.mCastTextView.setCast(members.get(position - 1).getBalanceFloat());
        }
    }

    public void setData(GroupListResponse.GroupMember myMember, List<GroupListResponse.GroupMember> groupMembers) {
        members = groupMembers;
        currentMember = myMember;
        // Redraws every row, because no per-item change is reported.
        notifyDataSetChanged();
    }

    public static class SquareUpItemViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.squareup_member_cast)
        CastTextView mCastTextView;

        @InjectView(R.id.squareup_member_name)
        TextView mSquareupMemberName;

        public SquareUpItemViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }
}
