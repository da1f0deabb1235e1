/*
 * Shows a list of SquareupGroupData in a RecyclerView as a header row, one row per entry, and a
 * bottom row holding confirm and share buttons. getItemViewType maps each position to one of these
 * three kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills item
 * rows and attaches the bottom-row click handlers. Clicks travel from the bottom holder through
 * small static listener classes back to the adapter's SquareupGroupListener. The confirm button
 * first shows a MessageDialog and calls onClearAll only from that dialog's onConfirm. Item rows
 * read the current user through the context, which therefore must be a SquareupGroupActivity.
 */
package com.account.book.quanzi.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.SquareupGroupActivity;
import com.account.book.quanzi.utils.DecimalFormatUtil;
import com.account.book.quanzi.views.MessageDialog;

import java.util.List;
import butterknife.ButterKnife;
import butterknife.InjectView;

public class SquareupGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int VIEW_TYPE_HEADER = 1;
	Context context;
	private List<SquareupGroupActivity.SquareupGroupData> groups;
	private String currentUserId;

	public SquareupGroupAdapter(Context context, String currentUserId, SquareupGroupListener listener) {
		this.context = context;
		this.currentUserId = currentUserId;
		this.listener = listener;
	}

	private Handler handler = new AdapterHandler(this);

	@Override
	public int getItemCount() {
		// The data rows sit between two extra rows: with 3 groups the count is 5 (header, three
		// items, bottom). A null list yields 0 rows, so nothing shows until setGroups is called.
		return groups == null ? 0 : groups.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions map as 0 → header, 1..size → item, size+1 → bottom. With 3 groups, position 3
		// is the last item and position 4 is the bottom.
		if (groups != null) {
			if (position == 0) {
				return VIEW_TYPE_HEADER;
			} else if (position > 0 && position < groups.size() + 1) {
				return VIEW_TYPE_ITEM;
			} else {
				return VIEW_TYPE_BOTTOM;
			}
		} else {
			return 0;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Any type other than header or item, including 0, gets the bottom layout.
		if (viewType == VIEW_TYPE_HEADER) {
			return new SquareupGroupHeaderHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_header, parent, false));
		} else if (viewType == VIEW_TYPE_ITEM) {
			return new SquareupGroupViewHolder(this,LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_item, parent, false));
		} else {
			return new SquareupGroupBottomHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.squareup_group_bottom, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case VIEW_TYPE_ITEM:
				SquareupGroupViewHolder itemHolder = (SquareupGroupViewHolder) holder;
				// Subtracts one for the header row, so position 1 shows groups index 0.
				itemHolder.bind(groups.get(position - 1));
				break;
			// Listeners are reattached on every bind, replacing any set during an earlier binding
			// of this recycled holder.
			case VIEW_TYPE_BOTTOM:
				((SquareupGroupBottomHolder) holder).bindClickListeners();
				break;
			case VIEW_TYPE_HEADER:
				break;
		}
	}

	/**
	 * Only swaps the reference and does not notify observers, so the caller must trigger a refresh
	 * before the new rows appear.
	 */
	public void setGroups(List<SquareupGroupActivity.SquareupGroupData> groups) {
		this.groups = groups;
	}

	private static final int VIEW_TYPE_ITEM = 2;
	private static final int VIEW_TYPE_BOTTOM = 3;

	/**
	 * Must be non-null whenever the bottom row's buttons can be clicked, because the click
	 * handlers call it directly.
	 */
	SquareupGroupListener listener;

	/**
	 * Holds the adapter and passes messages through Handler's default dispatch. It is created
	 * along with the adapter, on the constructing thread's Looper.
	 */
	static class AdapterHandler extends Handler {

		final SquareupGroupAdapter adapter;

		AdapterHandler(SquareupGroupAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
		}
	}

	public static class SquareupGroupBottomHolder extends RecyclerView.ViewHolder {

		@InjectView(value=R.id.confirm_button)
		Button mConfirm;
		@InjectView(value=R.id.share_button)
		Button mShare;
		final SquareupGroupAdapter adapter;

		public SquareupGroupBottomHolder(SquareupGroupAdapter adapter,View view) {
			super(view);
			this.adapter = adapter;
			// Fills mConfirm and mShare; this must happen before bindClickListeners uses them.
			ButterKnife.inject(this, view);
		}

		public void bindClickListeners() {
			this.mConfirm.setOnClickListener(new ClearAllClickListener(this));
			this.mShare.setOnClickListener(new ShareClickListener(this));
		}

		static class ClearAllClickListener implements View.OnClickListener {

			final SquareupGroupBottomHolder holder;

			ClearAllClickListener(SquareupGroupBottomHolder holder) {
				this.holder = holder;
			}

			@Override
			public void onClick(View view) {
				MessageDialog dialog = new MessageDialog(holder.adapter.context);
				dialog.setOnMessageDialogListener(new ClearAllConfirmListener(this));
				dialog.setMessage("\u6e05\u7a7a\u8d26\u672c\u4f1a\u5c06\u5708\u5b50\u5185\u6240\u6709\u4eba\u7684\u8d26\u76ee\u6e05\u96f6\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c");
				dialog.show();
			}

			static class ClearAllConfirmListener implements MessageDialog.OnMessageDialogListener {

				final ClearAllClickListener parentClick;

				ClearAllConfirmListener(ClearAllClickListener parent) {
					this.parentClick = parent;
				}

				@Override
				public void onConfirm() {
					// Walks back through the click listener, the holder and the adapter to reach
					// the shared SquareupGroupListener.
					parentClick.holder.adapter.listener.onClearAll();
				}
			}
		}

		static class ShareClickListener implements View.OnClickListener {

			final SquareupGroupBottomHolder holder;

			ShareClickListener(SquareupGroupBottomHolder holder) {
				this.holder = holder;
			}

			@Override
			public void onClick(View view) {
				holder.adapter.listener.onShare();
			}
		}
	}

	public static class SquareupGroupHeaderHolder extends RecyclerView.ViewHolder {

		final SquareupGroupAdapter adapter;

		public SquareupGroupHeaderHolder(SquareupGroupAdapter adapter,View view) {
			super(view);
			this.adapter = adapter;
			ButterKnife.inject(this, view);
		}
	}

	public interface SquareupGroupListener {
		void onClearAll();
		void onShare();
	}

	public static class SquareupGroupViewHolder extends RecyclerView.ViewHolder {

		@InjectView(value=R.id.paymentmen)
		TextView mPaymentmen;
		@InjectView(value=R.id.payee)
		TextView mPayee;
		@InjectView(value=R.id.payment_balance)
		TextView mPaymentBalance;
		final SquareupGroupAdapter adapter;

		public SquareupGroupViewHolder(SquareupGroupAdapter adapter,View view) {
			super(view);
			this.adapter = adapter;
			ButterKnife.inject(this, view);
		}

		/**
		 * Colours and names are reset first, so a recycled holder that last showed the current
		 * user does not keep the highlight. After that, each side whose id matches the current
		 * user is recoloured and relabelled.
		 */
		public void bind(SquareupGroupActivity.SquareupGroupData data) {
			this.mPaymentmen.setTextColor(this.adapter.context.getResources().getColor(R.color.squareup_name_normal));
			this.mPayee.setTextColor(this.adapter.context.getResources().getColor(R.color.squareup_name_normal));
			this.mPaymentmen.setText(data.debtor.name);
			this.mPayee.setText(data.creditor.name);
			// Casts the context to SquareupGroupActivity to read the current user, so the adapter
			// must be built with that activity. A null userid never matches.
			if(data.debtor.userid != null && data.debtor.userid.equals( ((SquareupGroupActivity)this.adapter.context).getCurrentUser().id) ){
				this.mPaymentmen.setTextColor(this.adapter.context.getResources().getColor(R.color.squareup_name_self));
				this.mPaymentmen.setText("\u60a8");
			}
			if(data.creditor.userid != null && data.creditor.userid.equals( ((SquareupGroupActivity)this.adapter.context).getCurrentUser().id) ){
				this.mPayee.setTextColor(this.adapter.context.getResources().getColor(R.color.squareup_name_self));
				this.mPayee.setText("\u60a8");
			}
			this.mPaymentBalance.setText(DecimalFormatUtil.formatAmount(data.amount));
		}
	}
}
