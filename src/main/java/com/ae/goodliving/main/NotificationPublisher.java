/*
 * Posts a prebuilt notification when an alarm fires, so the sender chooses all of its content and
 * its id in advance.
 */
package com.ae.goodliving.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target that posts the Notification it is handed, under the id it is handed.
 */
public class NotificationPublisher extends BroadcastReceiver {
	public static final String NOTIFICATION_ID = "notification-id";
	public static final String NOTIFICATION = "notification";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = intent.getParcelableExtra(NOTIFICATION);
		// Defaults to 0 when no id is sent; posting under an id already shown replaces that
		// notification.
		int id = intent.getIntExtra(NOTIFICATION_ID, 0);
		notificationManager.notify(id, notification);
	}
}
