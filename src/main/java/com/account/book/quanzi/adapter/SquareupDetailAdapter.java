/*
 * Shows one settle-up record as a list: a header row, one row per player, one row per member, then
 * a bottom row with the record time. setDetailData swaps in the data and refreshes the list.
 * getItemCount and getItemViewType derive the row layout from the array lengths. onBindViewHolder
 * maps a position back into the players or members array. Each holder keeps the adapter, reading
 * detailData and mode from it while binding.
 */
package com.account.book.quanzi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.SquareupDetailActivity;
import com.account.book.quanzi.api.ExpenseDetailResponse;
import com.account.book.quanzi.utils.DateUtils;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.CastTextView;
import com.account.book.quanzi.views.CircleImageView;

public class SquareupDetailAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	ExpenseDetailResponse.DetailData detailData;
	/**
	 * Chooses which detail label the header shows: 1 shows the personal one, 2 the group one, any
	 * other value neither.
	 */
	int mode;

	public SquareupDetailAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public int getItemCount() {
		// Two extra rows for the header and bottom; with 2 players and 3 members this gives 7
		// rows.
		return detailData == null ? 0 : detailData.players.length
				+ detailData.members.length + 2;
	}

	// one header row, then the players and members, then one bottom row
	@Override
	public int getItemViewType(int position) {
		if (detailData != null) {
			if (position == 0) {
				return 1;
			} else if (position > 0
					&& position < detailData.members.length
							+ detailData.players.length + 1) {
				return 2;
			}
			return 3;
		}
		// With no data there are no rows, so this value is not normally requested;
		// onCreateViewHolder would build a bottom holder for it.
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 builds a header, type 2 a person row, and any other type a bottom row.
		return viewType == 1 ? new SquareupGroupHeaderHolder(this,
				LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_squareup_record_header, parent, false)) : viewType == 2 ? new SquareupGroupViewHolder(this,
				LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_squareup_record_content, parent, false))
				: new SquareupGroupBottomHolder(this, LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_squareup_record_bottom, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (detailData != null) {
			switch (getItemViewType(position)) {
			case 1:
				((SquareupGroupHeaderHolder) holder).bind();
				break;
			case 2:
				// Players come first. With 2 players, positions 1 and 2 map to players[0] and
				// players[1], and position 3 maps to members[3-2-1] = members[0].
				if (position < detailData.players.length+1) {
					((SquareupGroupViewHolder) holder).bindPlayer(detailData.players[position-1]);
				}else{
					((SquareupGroupViewHolder) holder).bindMember(detailData.members[position-detailData.players.length-1]);
				}
				break;
			case 3:
				((SquareupGroupBottomHolder)holder).bind();
				break;
			}
		}
	}

	public static class SquareupGroupHeaderHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.squareup_man)
		TextView mSquareupMan;

		@InjectView(R.id.squareup_personal_datail)
		TextView mSquareupPersonalDatail;

		@InjectView(R.id.squareup_group_datail)
		TextView mSquareupGroupDatail;

		final SquareupDetailAdapter adapter;

		public SquareupGroupHeaderHolder(SquareupDetailAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
		}

        /**
         * Hides both detail labels first, because a reused holder may still show the one from an
         * earlier bind.
         */
        public void bind(){
			mSquareupGroupDatail.setVisibility(View.INVISIBLE);
			mSquareupPersonalDatail.setVisibility(View.INVISIBLE);
			mSquareupMan.setText(adapter.detailData.recorderName);

            switch (adapter.mode) {
                case 1:
                    mSquareupPersonalDatail.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mSquareupGroupDatail.setVisibility(View.VISIBLE);
                    break;
            }
        }
	};

	public static class SquareupGroupViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.head)
		CircleImageView mHeader;

		@InjectView(R.id.caast_text)
		CastTextView mCastTextView;

		@InjectView(R.id.name_text)
		TextView mNameText;

		final SquareupDetailAdapter adapter;

		public SquareupGroupViewHolder(SquareupDetailAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
		}
		public void bindMember(ExpenseDetailResponse.DetailMember member){
			// Requires the adapter's context to be a SquareupDetailActivity; the cast supplies the
			// image loader for the avatar.
			mHeader.setImageUrl(member.avatar, ((SquareupDetailActivity) adapter.context)
					.getImageLoader());
			// Member costs are negated while player costs are shown as they are, so the two groups
			// appear with opposite signs.
			mCastTextView.setCast(-DecimalFormatUtil.toAmount(member.cost));
			mNameText.setText(member.name);
		}
		public void bindPlayer(ExpenseDetailResponse.DetailPlayer player){
			mHeader.setImageUrl(player.avatar, ((SquareupDetailActivity) adapter.context)
					.getImageLoader());
			mCastTextView.setCast(DecimalFormatUtil.toAmount(player.cost));
			mNameText.setText(player.name);
		}
	};

	public static class SquareupGroupBottomHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.squareup_time)
		TextView mSquareTime;

		final SquareupDetailAdapter adapter;

		public SquareupGroupBottomHolder(SquareupDetailAdapter adapter, View itemView) {
			super(itemView);
			this.adapter = adapter;
			ButterKnife.inject(this, itemView);
		}
		public void bind(){
			// Guards against the data having been cleared, in which case the label keeps its
			// previous text.
			if(adapter.detailData != null){
				mSquareTime.setText("清账时间:"+DateUtils.formatTime(adapter.detailData.recordTime));
			}
		}
	};
	/**
	 * Replacing the data refreshes every row, since row count and types all depend on it.
	 */
	public void setDetailData(ExpenseDetailResponse.DetailData data){
		this.detailData = data;
		notifyDataSetChanged();
	}
}
