/*
 * Shows a title, a message and a confirm button, plus a cancel button that is visible only while a
 * confirm listener is set. The constructor clears that listener, so a new dialog starts with
 * cancel hidden. setTitle makes the title view visible once it has text. A click on either button
 * dismisses the dialog and then notifies the matching listener, if any.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.account.book.quanzi.R;

/**
 * A title, a message and a confirm button; with a listener it also offers cancel.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private final View cancelView;
    private OnMessageDialogListener listener;
    private OnMessageDialogCancelListener cancelListener;

    public MessageDialog(Context context) {
        super(context, R.style.tips_dialog);
        setContentView(R.layout.dialog_message);
        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        confirmView = (TextView) findViewById(R.id.commit);
        cancelView = findViewById(R.id.cancel);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // Passing null hides the cancel button until a confirm listener is set.
        setOnMessageDialogListener(null);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog's own title so the text goes to the layout's title view, which stays
        // shown from then on.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setButtonText(String text) {
        confirmView.setText(text);
    }

    /**
     * Alias of setTitle, like setTitleText.
     */
    public void setMessageTitle(String title) {
        setTitle(title);
    }

    /**
     * Alias of setMessage.
     */
    public void setMessageContent(String message) {
        setMessage(message);
    }

    /**
     * Alias of setButtonText.
     */
    public void setCommitText(String text) {
        setButtonText(text);
    }

    /**
     * Only sets the cancel button's label; its visibility still follows the confirm listener.
     */
    public void setCancelText(String text) {
        ((TextView) cancelView).setText(text);
    }

    /**
     * Setting only this listener does not show the cancel button; setOnMessageDialogListener alone
     * controls its visibility.
     */
    public void setOnMessageDialogCancelListener(OnMessageDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnMessageDialogListener(OnMessageDialogListener listener) {
        this.listener = listener;
        // Any non-null confirm listener shows cancel; null hides it.
        cancelView.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on both buttons before any listener runs. A click with no matching listener
        // only closes the dialog.
        dismiss();
        if (v == confirmView && listener != null) {
            listener.onConfirm();
        } else if (v == cancelView && cancelListener != null) {
            cancelListener.onMessageDialogCancel();
        }
    }

    /**
     * Hears that the user cancelled.
     */
    public interface OnMessageDialogCancelListener {
        void onMessageDialogCancel();
    }

    /**
     * Hears that the user confirmed a MessageDialog.
     */
    public interface OnMessageDialogListener {
        void onConfirm();
    }
}
