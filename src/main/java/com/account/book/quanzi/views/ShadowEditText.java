package com.account.book.quanzi.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The one field that takes the amount of whichever row is being edited: shown by startEdit,
 * reporting each change, and the result when the user is done (the keyboard's action).
 */
public class ShadowEditText extends EditText implements TextWatcher, TextView.OnEditorActionListener {
    private OnEditListener listener;
    private boolean editing;

    public ShadowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        setOnEditorActionListener(this);
    }

    public void setOnEditListener(OnEditListener listener) {
        this.listener = listener;
    }

    /** Starts an empty edit. */
    public void startEdit() {
        editing = false;
        setText("");
        editing = true;
        setVisibility(View.VISIBLE);
        requestFocus();
    }

    /** Closes the field without reporting a result. */
    public void endEdit() {
        editing = false;
        setVisibility(View.GONE);
    }

    /** Closes the field and reports what it holds. */
    public void finishEdit() {
        String result = getText().toString();
        endEdit();
        if (listener != null) {
            listener.onEditFinished(result);
        }
    }

    public boolean isCleared() {
        return getText().length() == 0;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        finishEdit();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing && listener != null) {
            listener.onEditChanged(s.toString());
        }
    }

    /**
     * Hears the amount typed into a ShadowEditText: each change, and the result.
     */
    public interface OnEditListener {
        void onEditChanged(String editResult);

        void onEditFinished(String editResult);
    }
}
