/*
 * A confirmation dialog that shows a group name, a list of the members passed to updateMembers,
 * and commit and cancel buttons. onCreate inflates the layout, binds the views through
 * ButterKnife, and wires the list and both buttons. Every click closes the dialog, and only the
 * commit button reaches the listener's onConfirm. The cancel button is visible only while a
 * listener is set. That rule is applied in setOnMessageDialogListener and again in onCreate,
 * because the button field is null until then.
 */
package com.account.book.quanzi.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.adapter.SquareupPersonalDialogAdapter;
import com.account.book.quanzi.api.GroupListResponse;

import java.util.List;

public class ConfirmSquareupDialog extends AlertDialog
    implements View.OnClickListener{

    @InjectView(R.id.dialog_title)
    TextView mTitle;
    @InjectView(R.id.group_title)
    TextView mGroupTitle;
    @InjectView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @InjectView(R.id.button_cancel)
    Button mCancel;
    @InjectView(R.id.button_commit)
    Button mCommit;

    private OnMessageDialogListener listener = null;
    /**
     * Field initializers run after the AlertDialog constructor, so getContext() already returns
     * the dialog's context here.
     */
    private SquareupPersonalDialogAdapter adapter = new SquareupPersonalDialogAdapter(getContext());
    private LinearLayoutManager layoutManager;
    private GroupListResponse.GroupData groupData;

    public ConfirmSquareupDialog(GroupListResponse.GroupData data, Context context) {
        super(context);
        groupData = data;
    }

    /**
     * The data goes straight to the adapter, which exists from construction, so this call does not
     * depend on onCreate having run.
     */
    public void updateMembers(GroupListResponse.GroupMember fromAll, List<GroupListResponse.GroupMember> toSelectedList) {
        adapter.setData(fromAll, toSelectedList);
    }

    /**
     * 设置对话框监听，并根据是否设置了监听显示或隐藏取消按钮
     */
    public void setOnMessageDialogListener(OnMessageDialogListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            if (mCancel != null) {
                mCancel.setVisibility(View.VISIBLE);
            }
        } else {
            if (mCancel != null) {
                mCancel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        // This guard, like the one in show, makes a repeated call a no-op.
        if (isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null){
            dismiss();
        } else {
            if (v == mCommit) {
                listener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing FLAG_ALT_FOCUSABLE_IM stops the window from inverting how its focusability
        // relates to the input method.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        setContentView(R.layout.dialog_confirm_squareup);

        // This must follow setContentView, since the lookups search the dialog's content.
        ButterKnife.inject(this);

        mRecyclerView.setHasFixedSize(true);

        //using a linear layout manager for RecyclerView
        layoutManager = new LinearLayoutManager(getContext());
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置adapter
        mRecyclerView.setAdapter(adapter);
        mCommit.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        if (listener != null) {
            mCancel.setVisibility(View.VISIBLE);
        } else {
            mCancel.setVisibility(View.GONE);
        }

        // groupData comes from the constructor and must be non-null by this point.
        mGroupTitle.setText("所属圈子：" + groupData.name);
    }

    @Override
    public void show() {
        if (!isShowing()){
            super.show();
        }
    }

    public interface OnMessageDialogListener{
        void onConfirm();
    }
}
