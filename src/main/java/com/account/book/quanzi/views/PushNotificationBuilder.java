/*
 * Gets the system notification service from the given context once, at construction.
 * clearNotifications cancels every notification this app has posted that is still shown.
 */
package com.account.book.quanzi.views;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class PushNotificationBuilder {
	
	private Context context                     = null;
	private Notification.Builder builder        = null;
	private NotificationManager notificationManager = null;
	
	public PushNotificationBuilder(Context context) {
		//init notification builder
		builder = new Notification.Builder(context);
		// The manager is cached here so clearNotifications needs no context lookup.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		this.context = context;
	}
	
	/**
	 * cancel all the shown notifications
	 */
	public void clearNotifications() {
		notificationManager.cancelAll();
	}
}
