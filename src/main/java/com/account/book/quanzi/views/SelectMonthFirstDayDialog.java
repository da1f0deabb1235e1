/*
 * Builds a dialog in code with a number picker over 1 to 31 and a confirm button. Confirm
 * dismisses the dialog and then hands the picked day to the listener, if one is set.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.account.book.quanzi.R;

/**
 * Picks a day of the month, 1 to 31.
 */
public class SelectMonthFirstDayDialog extends Dialog {
    private MonthFirstDayListener listener;

    public SelectMonthFirstDayDialog(Context context, int day) {
        super(context, R.style.tips_dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final NumberPicker picker = new NumberPicker(context);
        // The day_picker id lets code find the picker in the shown dialog, as the account tests
        // do.
        picker.setId(R.id.day_picker);
        picker.setMinValue(1);
        picker.setMaxValue(31);
        picker.setValue(day);
        layout.addView(picker);
        Button confirm = new Button(context);
        // Shares the commit id with the other dialogs, so a lookup of the confirm button by that
        // id works here as well.
        confirm.setId(R.id.commit);
        confirm.setText("确定");
        layout.addView(confirm);
        setContentView(layout);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.setMonthFirstDay(picker.getValue());
            }
        });
    }

    public void setListener(MonthFirstDayListener listener) {
        this.listener = listener;
    }

    public interface MonthFirstDayListener {
        void setMonthFirstDay(int day);
    }
}
