/*
 * Offers export and delete actions for a bill and reports the choice to an IDialogListener: 0 for
 * export, 1 for delete. Export runs only after a storage permission request succeeds, and delete
 * is enabled or greyed out once, in onCreate, from the deletable flag given at construction.
 */
package com.account.book.quanzi.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.permission.Permission;
import com.account.book.quanzi.utils.permission.PermissionRequest;

/**
 * 账单item的长按对话框
 */
public class BillMoreDialog extends Dialog {

    private IDialogListener listener;
    @BindView(R.id.tv_export)
    TextView tvExport;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    private boolean deletable;
    /**
     * Used both to resolve colours and as the host for the permission request.
     */
    private Activity activity;

    public BillMoreDialog(@NonNull Context context, @StyleRes int themeResId, boolean deletable,
                          Activity activity) {
        super(context, themeResId);
        this.deletable = deletable;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_bill_more);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // A disabled tvDelete does not react to taps, so with deletable false only export can be
        // chosen.
        if (deletable) {
            tvDelete.setTextColor(ContextCompat.getColor(activity, R.color.black));
            tvDelete.setEnabled(true);
        } else {
            tvDelete.setTextColor(ContextCompat.getColor(activity, R.color.black_95));
            tvDelete.setEnabled(false);
        }
    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_export, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_export:
                exportBill();
                break;
            // Delete notifies before dismissing, unlike export, whose notify and dismiss both wait
            // for the permission callback.
            case R.id.tv_delete:
                //删除
                if (listener != null) {
                    listener.click(1);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    private void exportBill() {
        // The listener and dismiss run only when permission is granted; on failure the dialog
        // stays open and nothing is reported.
        PermissionRequest permissionRequest = new PermissionRequest(activity, new PermissionRequest
                .PermissionCallback() {
            @Override
            public void onSuccessful() {
                if (listener != null) {
                    listener.click(0);
                }
                dismiss();
            }

            @Override
            public void onFailure() {

            }
        });
        permissionRequest.request(Permission.STORAGE);
    }


    public interface IDialogListener {
        void click(int position);
    }
}
