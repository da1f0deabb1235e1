/*
 * Shows members in a RecyclerView below two fixed rows. Position 0 shows the group name and the
 * current member's balance; position 1 is a chooser row whose clicks go to
 * OnChooseMemberClickListener.onChooseMember. Member rows follow from position 2, each showing an
 * avatar loaded through the Volley ImageLoader, a formatted balance and a name. setMembers
 * supplies the list, while setMemberAndBalance replaces it with a single member and also sets
 * whose balance the top row shows; both call notifyDataSetChanged. The context must be a
 * BaseActivity, because the constructor casts it to set the window's soft-input mode.
 */
package com.account.book.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.api.GroupListResponse;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class SquareupPersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    private static final int ITEM_TOP = 1001;
    private static final int ITEM_SQUARE_UP_CONTENT = 1002;
    private static final int ITEM_SQUARE_UP_MEMBER = 1003;
    private static final int ITEM_SQUARE_UP_BOTTOM = 1004;

    OnChooseMemberClickListener chooseListener;
    /**
     * Set to whichever member holder was bound most recently, which follows scrolling order rather
     * than list order.
     */
    private MemberCostViewHolder lastCostHolder;
    private List<GroupListResponse.GroupMember> members;
    private GroupListResponse.GroupMember currentMember;
    private ImageLoader imageLoader;
    private GroupListResponse.GroupData group;


    /**
     * Casts the context to BaseActivity and sets its window to pan for the keyboard and keep it
     * hidden, so passing any other context type fails at construction.
     */
    public SquareupPersonalAdapter(Context context, OnChooseMemberClickListener listener, ImageLoader imageLoader, GroupListResponse.GroupData group) {
        this.context = context;
        this.chooseListener = listener;
        this.imageLoader = imageLoader;
        this.group = group;
        ((BaseActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }



    public void setMemberAndBalance(GroupListResponse.GroupMember member,GroupListResponse.GroupMember currentMember) {
        // Replaces any earlier list with a new one holding only this member, so the adapter then
        // shows three rows.
        members = new ArrayList<GroupListResponse.GroupMember>();
        members.add(member);
        this.currentMember = currentMember;
        notifyDataSetChanged();
    }

    public void setMembers(List<GroupListResponse.GroupMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public List<GroupListResponse.GroupMember> getMembers(){
        // Returns a copy, so callers can change it without affecting the rows shown. members must
        // have been set first, because addAll needs a non-null collection.
        List<GroupListResponse.GroupMember> members = new ArrayList<GroupListResponse.GroupMember>();
        members.addAll(this.members);
        return members;
    }

    @Override
    public int getItemCount() {
        // With 3 members the count is 5. A null or empty list still shows the top and chooser
        // rows, a count of 2.
        if (members != null && members.size() > 0) {
            return members.size() + 2;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        /**
         *   0  group
         *   1  chooser
         */
        if (position == 0) {
            return ITEM_TOP;
        } else if (position == 1) {
            return ITEM_SQUARE_UP_CONTENT;
        } else if (members != null && members.size() > 0 && position != members.size() + 2) {
            // Member rows start at position 2: with 3 members, positions 2, 3 and 4 take this
            // branch.
            return ITEM_SQUARE_UP_MEMBER;
        } else {
            return ITEM_SQUARE_UP_BOTTOM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ITEM_TOP) {
            vh = new RemainingBalanceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_personal_balance_item, parent, false));
        } else if (viewType == ITEM_SQUARE_UP_CONTENT) {
            vh = new SquareUpChooseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_personal_choose_item, parent, false));
        } else {
            // Every type other than top and chooser, ITEM_SQUARE_UP_BOTTOM included, gets a
            // member-row holder.
            vh = new MemberCostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_personal_member_item, parent, false));
            // Stores the holder on its own row view under the R.id.input key, so code that has
            // only the view can get the holder back.
            vh.itemView.setTag(R.id.input, vh);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case ITEM_TOP:
                RemainingBalanceViewHolder topHolder = (RemainingBalanceViewHolder) holder;
                // Without a current member, the balance view keeps whatever text it already had.
                // The group name is always set, so group must be non-null.
                if (currentMember != null) {
                    topHolder.mCurrentBalance.setCast(DecimalFormatUtil.formatBalance(currentMember.getBalanceFloat()));
                }
                topHolder.mGroupName.setText(group.name);
                break;
            case ITEM_SQUARE_UP_CONTENT:
                SquareUpChooseViewHolder chooseHolder = (SquareUpChooseViewHolder) holder;
                // A new listener is attached on each bind and replaces the previous one on this
                // view.
                chooseHolder.itemView.setOnClickListener(new ChooseMemberClickListener(this));
                break;
            case ITEM_SQUARE_UP_MEMBER:
                MemberCostViewHolder contentHolder = (MemberCostViewHolder) holder;
                // Offset by two for the top and chooser rows, so position 2 shows members index 0.
                GroupListResponse.GroupMember member = members.get(position - 2);
                contentHolder.mHeader.setImageUrl(member.avatar, imageLoader);
                // Member rows format the balance field directly, while the top row formats
                // currentMember.getBalanceFloat().
                contentHolder.mCast.setCast(DecimalFormatUtil.formatBalance(member.balance));
                contentHolder.mName.setText(member.name);
                lastCostHolder = contentHolder;
                break;
        }

    }

    static class ChooseMemberClickListener implements View.OnClickListener {

        final SquareupPersonalAdapter adapter;

        ChooseMemberClickListener(SquareupPersonalAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored when the constructor was given no listener.
            if (this.adapter.chooseListener != null) {
                this.adapter.chooseListener.onChooseMember();
            }
        }
    }

    public static class MemberCostViewHolder extends RecyclerView.ViewHolder {

        @InjectView(value=R.id.caast_text)
        CastTextView mCast;
        @InjectView(value=R.id.head)
        CircleImageView mHeader;
        @InjectView(value=R.id.name_text)
        TextView mName;

        public MemberCostViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnChooseMemberClickListener {
        void onChooseMember();
    }

    public static class RemainingBalanceViewHolder extends RecyclerView.ViewHolder {

        @InjectView(value=R.id.current_balance)
        CastTextView mCurrentBalance;
        @InjectView(value=R.id.group_name)
        TextView mGroupName;

        public RemainingBalanceViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The chooser row has no injected fields, so its constructor does not call ButterKnife.inject.
     */
    public static class SquareUpChooseViewHolder extends RecyclerView.ViewHolder {

        public SquareUpChooseViewHolder(View view) {
            super(view);
        }
    }
}
