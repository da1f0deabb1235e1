/*
 * Shows a two-option sheet in the dialog_bill style and reports the tapped option to one
 * IDialogListener as a number: 0 for tv_setting and 1 for tv_delete. Views are bound in onCreate,
 * so they exist only after the dialog is first shown.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

/**
 * 账本的设置、删除dialog
 *
 */
public class AccountMoreDialog extends Dialog {


    /**
     * Optional; with none set, a tap only dismisses the dialog.
     */
    private IDialogListener listener;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    public AccountMoreDialog(@NonNull Context context) {
        super(context, R.style.dialog_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up the bound views in
        // the dialog's window.
        setContentView(R.layout.account_more);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_setting, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Setting dismisses before notifying and delete notifies before dismissing, so the
        // listener sees the dialog still showing only for delete.
        switch (view.getId()) {
            case R.id.tv_setting:
                dismiss();
                if (listener != null) {
                    listener.click(0);
                }
                break;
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


    public interface IDialogListener {
        void click(int position);
    }
}
