/*
 * Builds a three-column grid of amount keys and sends each press to press, which edits the text of
 * the field given to bindEditText. bindEditText must come before any key is pressed. Showing,
 * hiding and dismissing only change the view's visibility.
 */
package com.account.book.quanzi.personal.views;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.GridLayout;

import com.account.book.quanzi.views.KeyboardEditText;

/**
 * Digit keys, a point, a delete key and "完成" that type into the bound amount field.
 */
public class CustomKeyboardView extends GridLayout {
    /**
     * Laid out row by row in three columns, so the last key sits alone in a fifth row.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除", "完成"};
    private KeyboardEditText editText;
    private CustomKeyboard.KeyboardListener listener;

    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (final String key : KEYS) {
            Button button = new Button(context);
            button.setText(key);
            // Column weight 1 with width 0 shares each row's width evenly among its buttons.
            LayoutParams params = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
            params.width = 0;
            addView(button, params);
            button.setOnClickListener(v -> press(key));
        }
    }

    private void press(String key) {
        Editable text = editText.getText();
        // The finish key leaves the text alone and only tells the listener, if one is set.
        if (key.equals("完成")) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        } else if (key.equals("删除")) {
            // Removes the last character; an empty field is left as it is.
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        } else {
            // Digits and the point are appended at the end, whatever the cursor position.
            text.append(key);
        }
    }

    public void setKeyboardListener(CustomKeyboard.KeyboardListener listener) {
        this.listener = listener;
    }

    public void bindEditText(KeyboardEditText editText) {
        this.editText = editText;
    }

    public void showKeyboard() {
        setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        setVisibility(GONE);
    }

    public void dismissKeyboard() {
        hideKeyboard();
    }
}
