/*
 * Runs when the reminder's alarm fires. It creates the "daily" channel, since the notification is
 * posted on it, and builds a notification whose tap starts DailyActivity. Posting under the fixed
 * id 1 replaces any reminder still shown, and auto-cancel removes it once tapped.
 */
package com.quanolix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The daily reminder's alarm: posts a notification with the app's icon and name that opens the app. */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The application object is set in MyApplication.onCreate, which runs before any receiver,
		// so it can supply the title and icon here.
		MyApplication myApplication = MyApplication.getInstance();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("daily",
				myApplication.getTop_title(), NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(
				context, DailyActivity.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "daily")
				.setSmallIcon(myApplication.getApp_icon())
				.setContentTitle(myApplication.getTop_title())
				.setContentText("Today's page is ready").setContentIntent(open)
				.setAutoCancel(true).build();
		manager.notify(1, notification);
	}
}
