/*
 * Builds and posts a reminder each time an alarm delivers its intent; a missing extra leaves that
 * text unset.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target that shows a reminder from the "TITLE_KEY", "subject_key" and "body_key" extras.
 * Tapping it opens the app at FlashActivity.
 */
public class MyReceiver extends BroadcastReceiver {

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("TITLE_KEY");
		String subject = intent.getStringExtra("subject_key");
		String body = intent.getStringExtra("body_key");

		Intent open = new Intent(context, FlashActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every reminder, and
		// FLAG_ONE_SHOT lets it be used once.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		Notification noti = new Notification.Builder(context)
				.setContentTitle(title)
				.setContentText(body)
				.setSubText(subject)
				.setSmallIcon(R.drawable.ic_launcher).setContentIntent(pIntent)
				.build();

		// Auto-cancel removes the reminder once it is tapped.
		noti.flags |= Notification.FLAG_AUTO_CANCEL;
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Fixed id 0, so a new reminder replaces the one still shown rather than stacking.
		notificationManager.notify(0, noti);
	}
}
