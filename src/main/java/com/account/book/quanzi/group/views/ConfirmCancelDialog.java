/*
 * Shows a confirmation dialog that is titled with a group's name and lists the rows its adapter
 * builds from one expense detail. It has a commit button and an optional cancel button. Callers
 * construct it with the group data and an identity value for the adapter, pass data in through
 * setExpenseDetail, may register a listener, and then call show. onCreate inflates the layout,
 * binds the views and wires the list. The listener decides whether the cancel button is visible
 * and is the only way a commit reaches the caller.
 */
package com.account.book.quanzi.group.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.account.book.quanzi.R;
import com.account.book.quanzi.group.adapter.SquareupCancelDialogAdapter;
import com.account.book.quanzi.group.api.ExpenseDetailResponse;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 取消aa制账本的提醒dialog
 */
public class ConfirmCancelDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Read in onCreate for the title line, so it must be non-null by the time the dialog is first
	 * shown.
	 */
	private GroupDetailResponse.GroupData groupData;

	public interface OnMessageDialogListener {
		void onMessageDialogCommit();
	}

    @BindView(R.id.dialog_title)
    TextView mTitle;

    @BindView(R.id.squareup_group_title)
    TextView mGroupTitle;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.cancel)
    Button mCancel;

    @BindView(R.id.commit)
    Button mCommit;

    private SquareupCancelDialogAdapter adapter;
	private LinearLayoutManager layoutManager;

	/**
	 * When null, the cancel button is hidden and a click on commit only dismisses the dialog.
	 */
	private OnMessageDialogListener listener = null;

	public ConfirmCancelDialog(GroupDetailResponse.GroupData groupData, Context context, int identity) {
		super(context, R.style.tips_dialog);

		// Created in the constructor rather than in onCreate, so setExpenseDetail can be called
		// before the dialog has ever been shown.
		adapter = new SquareupCancelDialogAdapter(getContext(), identity);
		this.groupData = groupData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared so the dialog window can interact with the soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.dialog_confirm_cancle);
        // Must come after setContentView, because the fields are looked up in the inflated layout.
        ButterKnife.bind(this);

		mRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);

		mCommit.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		// Repeats the rule from setMessageDialogListener, which cannot apply it when it runs
		// before onCreate while mCancel is still null.
		if (null != listener) {
			mCancel.setVisibility(View.VISIBLE);
		} else {
            mCancel.setVisibility(View.GONE);
		}
		mGroupTitle.setText("所属AA制账本：" + groupData.name);
	}

	public void setExpenseDetail(ExpenseDetailResponse.ExpenseDetail expenseDetail) {
		adapter.setExpenseDetail(expenseDetail);
	}

	public void setMessageDialogListener(OnMessageDialogListener listener) {
		this.listener = listener;
		if (null != this.listener) {
            // Null before onCreate has bound the views; onCreate then applies the same visibility
            // rule.
            if (null != mCancel) {
                mCancel.setVisibility(View.VISIBLE);
            }
		} else {
            if (null != mCancel) {
                mCancel.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public void show() {
		// The guard makes a repeated show a no-op.
		if (!isShowing())
			super.show();
	}

	@Override
	public void dismiss() {
		// The guard makes a repeated dismiss a no-op.
		if (isShowing())
			super.dismiss();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// A commit fires the callback before dismissing, while a cancel only dismisses. The click
		// is reported to analytics in every case.
		if (null == listener) {
			dismiss();
		} else {
			if (v == mCommit) {
				listener.onMessageDialogCommit();
			}
			dismiss();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
