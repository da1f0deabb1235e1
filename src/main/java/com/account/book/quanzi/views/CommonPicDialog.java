/*
 * Presents two photo-source options in the dialog_bill style and passes the pick to an
 * IDialogListener, 0 for tv_take and 1 for tv_choose, dismissing after each. Views are bound in
 * onCreate.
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

public class CommonPicDialog extends Dialog {


    /**
     * May be null; then either tap just closes the dialog.
     */
    private IDialogListener listener;
    @BindView(R.id.tv_take)
    TextView tvTake;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    public CommonPicDialog(@NonNull Context context) {
        super(context, R.style.dialog_bill);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding needs the content view in place, so setContentView comes first.
        setContentView(R.layout.dialog_common_pic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    public void setListener(IDialogListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_take, R.id.tv_choose})
    public void onViewClicked(View view) {
        // Both branches notify before dismissing, so the listener runs while the dialog is still
        // showing.
        switch (view.getId()) {
            case R.id.tv_take:
                if (listener != null) {
                    listener.click(0);
                }
                dismiss();
                break;
            case R.id.tv_choose:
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
