/*
 * Shows a tappable remark line that opens an AddRemarkDialog for editing it. The view registers
 * itself as the dialog's listener: onRemarkChanged keeps the latest typed text, and
 * onRemarkConfirmed pushes that text through setRemarkStr, which updates both the label and the
 * dialog's text.
 */
package com.account.book.quanzi.views;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.account.book.quanzi.R;

public class AddRemarkView extends RelativeLayout implements AddRemarkDialog.AddRemarkDialogListener {

    @BindView(R.id.remark)
    TextView addRemark;
    private String remarkStr;
    /** The dialog's text as typed, shown here once confirmed. */
    private String typedRemark;
    /**
     * Created once per view and reused for every tap.
     */
    private AddRemarkDialog remarkDialog;

    public AddRemarkView(Context context) {
        this(context, null);
    }

    public AddRemarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddRemarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_add_remark_view, this, true);
        ButterKnife.bind(this);
        // A dialog is made here, so setRemarkStr can always reach remarkDialog.
        initDialog();
    }

    public void setRemarkStr(String remarkStr) {
        // Null or empty text removes the remark and shows the placeholder.
        if (!TextUtils.isEmpty(remarkStr)) {
            this.remarkStr = remarkStr;
            addRemark.setText(this.remarkStr);
            remarkDialog.setRemark(this.remarkStr);
        } else {
            this.remarkStr = null;
            // The dialog is not updated in this branch, so it keeps whatever text it last held.
            addRemark.setText("备注");
        }
    }

    /**
     * Null while no non-empty remark is set.
     */
    public String getRemarkStr() {
        return this.remarkStr;
    }


    public void initDialog() {
        remarkDialog = new AddRemarkDialog(getContext());
        remarkDialog.setListener(this);
    }


    @OnClick(R.id.layout)
    public void showDialog() {
        remarkDialog.show();
        // Posting defers the keyboard toggle until after the show call has been handled;
        // toggleSoftInput flips the keyboard's state rather than forcing it open.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void onRemarkConfirmed() {
        // If onRemarkChanged was never called, typedRemark is null and confirming clears the
        // remark back to the placeholder.
        setRemarkStr(typedRemark);
    }

    @Override
    public void onRemarkEditorReady(EditText editText) {

    }

    @Override
    public void onRemarkChanged(String text) {
        // Only stored; nothing is shown until the remark is confirmed.
        typedRemark = text;
    }

}
