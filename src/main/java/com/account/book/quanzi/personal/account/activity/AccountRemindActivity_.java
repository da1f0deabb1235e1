/*
 * Lets the user turn a daily reminder on or off and pick its time, and schedules it. The switch
 * state, hour and minute live in the app preferences under the keys below. Each change saves first
 * and then calls schedule, which reads them back, so the alarm follows what was saved. The alarm
 * fires RemindReceiver, which posts the notification.
 */
package com.account.book.quanzi.personal.account.activity;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Switch;
import android.widget.TextView;

import com.account.book.quanzi.R;
import com.account.book.quanzi.activity.BaseActivity;
import com.account.book.quanzi.personal.activity.HomeActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * The daily bookkeeping reminder: on or off, and its time (21:00 until chosen). While on, a
 * notification comes each day at that time.
 */
public class AccountRemindActivity_ extends BaseActivity {
    /**
     * Also used as the notification channel id in RemindReceiver.
     */
    static final String REMIND = "account_remind";
    static final String HOUR = "account_remind_hour";
    static final String MINUTE = "account_remind_minute";

    private SharedPreferences prefs;
    private TextView timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_remind);
        prefs = getAppPreferences();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        Switch remind = findViewById(R.id.remind_switch);
        timeView = findViewById(R.id.remind_time);
        // The saved state is set before the listener is attached, so opening the screen does not
        // reschedule.
        remind.setChecked(prefs.getBoolean(REMIND, false));
        showTime();
        remind.setOnCheckedChangeListener((view, on) -> {
            prefs.edit().putBoolean(REMIND, on).apply();
            schedule();
        });
        // The picker opens at the saved time in 24-hour form. Picking a time reschedules even
        // while the reminder is off, in which case schedule only cancels.
        timeView.setOnClickListener(v -> new TimePickerDialog(this, (picker, hour, minute) -> {
            prefs.edit().putInt(HOUR, hour).putInt(MINUTE, minute).apply();
            showTime();
            schedule();
        }, prefs.getInt(HOUR, 21), prefs.getInt(MINUTE, 0), true).show());
    }

    private void showTime() {
        // Two digits each, so 9:05 shows as "09:05".
        timeView.setText(String.format(Locale.CHINA, "%02d:%02d", prefs.getInt(HOUR, 21), prefs.getInt(MINUTE, 0)));
    }

    /** Sets the daily alarm at the chosen time, or cancels it when the reminder is off. */
    private void schedule() {
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The same receiver Intent and request code 0 give back the same PendingIntent each time,
        // so cancel removes the alarm set earlier before a new one is set.
        PendingIntent remind = PendingIntent.getBroadcast(this, 0, new Intent(this, RemindReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.cancel(remind);
        if (prefs.getBoolean(REMIND, false)) {
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, prefs.getInt(HOUR, 21));
            next.set(Calendar.MINUTE, prefs.getInt(MINUTE, 0));
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // A time already passed today, or equal to now, moves to tomorrow: at 22:30 with 21:00
            // chosen, the first alarm is tomorrow at 21:00.
            if (next.getTimeInMillis() <= System.currentTimeMillis()) {
                next.add(Calendar.DAY_OF_MONTH, 1);
            }
            // The alarm is inexact, so the system may shift its delivery; after that it repeats
            // once a day.
            alarms.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, remind);
        }
    }

    /** At the reminder's time: a notification that opens the app. */
    public static class RemindReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from API 26; on older versions NotificationCompat ignores the
            // channel id.
            if (Build.VERSION.SDK_INT >= 26) {
                notifications.createNotificationChannel(new NotificationChannel(REMIND, context.getString(R.string.remind_title),
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, HomeActivity.class), PendingIntent.FLAG_IMMUTABLE);
            // The fixed id 1 makes each day's notification replace the last one; tapping it opens
            // HomeActivity and removes it.
            notifications.notify(1, new NotificationCompat.Builder(context, REMIND)
                    .setSmallIcon(android.R.drawable.ic_popup_reminder)
                    .setContentTitle(context.getString(R.string.remind_title))
                    .setContentText(context.getString(R.string.remind_text))
                    .setContentIntent(open)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
