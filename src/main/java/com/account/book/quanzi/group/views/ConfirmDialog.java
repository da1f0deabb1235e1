/*
 * Shows a confirmation dialog that is titled with a group's name and lists members given to its
 * adapter as two lists, groups and payer. It has a commit button and an optional cancel button.
 * Callers build it with the group data, pass the lists through setMembers, may register a
 * listener, and call show. onCreate inflates the layout, binds the views and wires the list. The
 * listener controls whether the cancel button is visible and is the only route by which a commit
 * reaches the caller.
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
import com.account.book.quanzi.group.activity.RecorderActivity;
import com.account.book.quanzi.group.adapter.ConfirmDialogAdapter;
import com.account.book.quanzi.group.api.GroupDetailResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener {

	/**
	 * Its name is read in onCreate, so this must be non-null before the first show.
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

    private ConfirmDialogAdapter adapter;
	private LinearLayoutManager layoutManager;

	/**
	 * When null, the cancel button is hidden and a commit click simply dismisses the dialog.
	 */
	private OnMessageDialogListener listener = null;

	public ConfirmDialog(GroupDetailResponse.GroupData groupData, Context context) {
		super(context, R.style.tips_dialog);

		// Built in the constructor so setMembers works before the dialog is created.
		adapter = new ConfirmDialogAdapter(getContext());
		this.groupData = groupData;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cleared so the dialog window can interact with the soft keyboard.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setContentView(R.layout.dialog_confirm);
		// Must follow setContentView, because the bound views come from that layout.
		ButterKnife.bind(this);

		mRecyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(adapter);

		mCommit.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		// Applies the visibility rule here too, because setMessageDialogListener skips it while
		// mCancel is still null before onCreate.
		if (null != listener) {
            mCancel.setVisibility(View.VISIBLE);
		} else {
            mCancel.setVisibility(View.GONE);
		}
		mGroupTitle.setText("所属AA制账本：" + groupData.name);
	}

	public void setMembers(List<RecorderActivity.GroupMemberInfo> groups, List<RecorderActivity.GroupMemberInfo> payer) {
		adapter.setMembers(groups, payer);
	}

	public void setMessageDialogListener(OnMessageDialogListener listener) {
		this.listener = listener;
		if (null != this.listener) {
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
		// Commit calls the listener and then dismisses, while cancel only dismisses. The analytics
		// call runs after either path.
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
