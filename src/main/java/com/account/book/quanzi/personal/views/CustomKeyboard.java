package com.account.book.quanzi.personal.views;

/**
 * The amount keyboard of CustomKeyboardView.
 */
public class CustomKeyboard {

    /**
     * Hears the keyboard's "完成" key.
     */
    public interface KeyboardListener {
        void onKeyboardHidden();
    }
}
