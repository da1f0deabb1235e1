/*
 * Builds a date and time dialog in code: a DatePicker and a 24-hour TimePicker, each shown or
 * hidden by a bit of mode, then a confirm button. Both pickers start from the given Calendar or,
 * when it is null, the current time. Confirm dismisses the dialog and passes all five picker
 * values to the listener, even from a hidden picker, which then reports its starting value.
 */
package com.account.book.quanzi.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.account.book.quanzi.R;

import java.util.Calendar;

/**
 * Picks a record's date (mode bit 1) and time of day (mode bit 2), starting at the given time or now.
 */
public class RecordDataSelectDialog extends Dialog {
    private OnDateSetListener listener;

    public RecordDataSelectDialog(Context context, int mode, Calendar time) {
        super(context, R.style.tips_dialog);
        Calendar start = time != null ? time : Calendar.getInstance();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
        // Mode 1 shows only the date, 2 only the time and 3 both; 0 leaves just the button.
        datePicker.setVisibility((mode & 1) != 0 ? View.VISIBLE : View.GONE);
        layout.addView(datePicker);
        final TimePicker timePicker = new TimePicker(context);
        // The hour is set from HOUR_OF_DAY and read back in the same 0 to 23 range.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(start.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(start.get(Calendar.MINUTE));
        timePicker.setVisibility((mode & 2) != 0 ? View.VISIBLE : View.GONE);
        layout.addView(timePicker);
        Button confirm = new Button(context);
        // Shares the commit id with the other dialogs' confirm buttons, so code that looks a
        // button up by that id finds this one too.
        confirm.setId(R.id.commit);
        confirm.setText("确定");
        layout.addView(confirm);
        setContentView(layout);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.OnDateSet(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
        });
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        this.listener = listener;
    }

    /**
     * The month is 0 for January, as Calendar counts.
     */
    public interface OnDateSetListener {
        void OnDateSet(int year, int monthOfYear, int dayOfMonth, int hours, int minutes);
    }
}
