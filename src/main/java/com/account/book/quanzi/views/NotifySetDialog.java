/*
 * Shows a given message and a button that opens the notification settings through
 * NotificationsUtils and then closes the dialog.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;
import com.account.book.quanzi.utils.NotificationsUtils;

public class NotifySetDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_btn_set)
    TextView tvBtnSet;
    /**
     * Held until onCreate, since tvTitle is bound only then.
     */
    private String message;

    public NotifySetDialog(@NonNull Context context, String message) {
        super(context, R.style.dialog_bill);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_notify_set);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Set after binding, as tvTitle is null before it.
        tvTitle.setText(message);
    }


    @OnClick(R.id.tv_btn_set)
    public void onViewClicked() {
        // The dialog closes after the settings call returns.
        NotificationsUtils.openNotificationSetting(getContext());
        dismiss();
    }

    public interface IDialogListener {
        void click(int position);
    }
}
