/*
 * Builds its content in code: a remark field over a confirm button, using the tips_dialog style.
 * The listener is read only when an event fires, so it may be set at any time after construction.
 * It is given the field whenever the dialog shows, each change of the text, and the confirmation
 * after the dialog is dismissed.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.account.book.quanzi.R;

/**
 * Asks for a record's remark; the listener hears each change and the confirmation.
 */
public class AddRemarkDialog extends Dialog {
    private final EditText remarkEdit;
    private AddRemarkDialogListener listener;

    public AddRemarkDialog(Context context) {
        super(context, R.style.tips_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        remarkEdit = new EditText(context);
        remarkEdit.setId(R.id.input);
        remarkEdit.setHint("写备注");
        layout.addView(remarkEdit);
        Button confirm = new Button(context);
        confirm.setId(R.id.commit);
        confirm.setText("确定");
        layout.addView(confirm);
        setContentView(layout);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Fires for every change of the text, including setRemark's setText when a
                    // listener is already set.
                    listener.onRemarkChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        confirm.setOnClickListener(v -> {
            // The dialog is dismissed before the listener hears the confirmation. No text is
            // passed with it, so the listener must rely on the changes it heard earlier.
            dismiss();
            if (listener != null) {
                listener.onRemarkConfirmed();
            }
        });
        // Runs on every show, so the listener gets the field again each time the dialog is opened.
        setOnShowListener((DialogInterface dialog) -> {
            if (listener != null) {
                listener.onRemarkEditorReady(remarkEdit);
            }
        });
    }

    public void setRemark(String remark) {
        remarkEdit.setText(remark);
    }

    public void setListener(AddRemarkDialogListener listener) {
        this.listener = listener;
    }

    public interface AddRemarkDialogListener {
        void onRemarkEditorReady(EditText editText);

        void onRemarkConfirmed();

        void onRemarkChanged(String remark);
    }
}
