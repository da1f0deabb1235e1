/*
 * Shows a one-line text prompt in a dialog styled as tips_dialog. The constructor inflates
 * dialog_edit_input and wires both the commit and cancel buttons to onClick. Callers set the
 * title, hint, starting text and an optional length cap before showing it. On commit the dialog
 * closes first and then tells the listener, which reads the typed value through getInputText.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * Asks for one line of text under a title.
 */
public class EditInputDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    /**
     * Protected; NumEditInputDialog changes its input type through this field.
     */
    protected final EditText inputView;
    private OnEditInputListener listener;

    public EditInputDialog(Context context) {
        super(context, R.style.tips_dialog);
        setContentView(R.layout.dialog_edit_input);
        titleView = (TextView) findViewById(R.id.dialog_title);
        inputView = (EditText) findViewById(R.id.input);
        findViewById(R.id.commit).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    public void setInputTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Same effect as setInputTitle.
     */
    public void setTitleText(String title) {
        setInputTitle(title);
    }

    public void setHint(String hint) {
        inputView.setHint(hint);
    }

    public void setInputText(String text) {
        inputView.setText(text);
    }

    public void setMaxEditTextLenght(int length) {
        // Replaces every filter the field had with a single length cap. For example, a length of
        // 10 keeps at most 10 characters, and text put in later through setInputText is cut the
        // same way.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public void setOnEditInputListener(OnEditInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses the dialog. Only commit reaches the listener; cancel just
        // closes.
        dismiss();
        if (v.getId() == R.id.commit && listener != null) {
            listener.onInputConfirmed();
        }
    }

    /**
     * Hears that the user confirmed the text of an EditInputDialog.
     */
    public interface OnEditInputListener {
        void onInputConfirmed();
    }
}
