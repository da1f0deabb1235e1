package com.account.book.quanzi.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.account.book.quanzi.activity.SquareupGroupActivity$SquareupGroupData;

import java.util.List;

/**
 * Shows settlement entries between a header row and a bottom action row: position 0 is the header,
 * 1 to n are entries, and n + 1 is the bottom row.
 */
public class SquareupGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int VIEW_TYPE_HEADER = 1;
	Context context;
	private List<SquareupGroupActivity$SquareupGroupData> groups;
	private String currentUserId;

	public SquareupGroupAdapter(Context context, String currentUserId, SquareupGroupAdapter$SquareupGroupListener listener) {
		this.context = context;
		this.currentUserId = currentUserId;
		this.listener = listener;
	}

	private Handler handler = new SquareupGroupAdapter$1(this);

	@Override
	public int getItemCount() {
		// A null list shows no rows at all. An empty list still shows the header and bottom rows
		// (0 + 2 = 2), and 3 entries give 5 rows.
		return groups == null ? 0 : groups.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		if (groups != null) {
			if (position == 0) {
				return VIEW_TYPE_HEADER;
			} else if (position > 0 && position < groups.size() + 1) {
				return VIEW_TYPE_ITEM;
			} else {
				return VIEW_TYPE_BOTTOM;
			}
		} else {
			// Returned only while the list is null, when the row count is also 0.
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == VIEW_TYPE_HEADER) {
			return new SquareupGroupAdapter$SquareupGroupHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(2130903149, parent, false));
		} else if (viewType == VIEW_TYPE_ITEM) {
			return new SquareupGroupAdapter$SquareupGroupViewHolder(this,LayoutInflater.from(parent.getContext()).inflate(2130903150, parent, false));
		} else {
			// Any type other than header or item gets a bottom holder.
			return new SquareupGroupAdapter$SquareupGroupBottomHolder(this, LayoutInflater.from(parent.getContext()).inflate(2130903148, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case VIEW_TYPE_ITEM:
				SquareupGroupAdapter$SquareupGroupViewHolder itemHolder = (SquareupGroupAdapter$SquareupGroupViewHolder) holder;
				// Minus one skips the header row.
				itemHolder.bind(groups.get(position - 1));
				break;
			case VIEW_TYPE_BOTTOM:
				((SquareupGroupAdapter$SquareupGroupBottomHolder) holder).bindClickListeners();
				break;
			case VIEW_TYPE_HEADER:
				break;
		}
	}

	/**
	 * The list is stored by reference and the adapter is not notified, so callers must notify it
	 * after replacing the list.
	 */
	public void setGroups(List<SquareupGroupActivity$SquareupGroupData> groups) {
		this.groups = groups;
	}

	/**
	 * Type values must stay distinct from each other and from 0.
	 */
	private static final int VIEW_TYPE_ITEM = 2;
	private static final int VIEW_TYPE_BOTTOM = 3;

	SquareupGroupAdapter$SquareupGroupListener listener;
}
