/*
 * Drives the daily screen's rate, reminder and music buttons under Robolectric and checks the
 * started intents, button icons, scheduled alarms, notifications and media player each one leaves.
 * The reminder tests go to the time screen and back. The daily screen is paused around that trip
 * and then resumed so it picks up the new reminder state. The music test rebuilds the screen to
 * show that the on-or-off choice outlives it, and times Back against a delayed start.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.torvavel.pedia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;

public class ReminderMusicRateTest extends PediaTestBase {

	/**
	 * Reads which drawable resource the button's image was made from, so the on and off icons can
	 * be told apart by id.
	 */
	private static int icon(DailyActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable())
				.getCreatedFromResId();
	}

	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void rateButtonOpensTheDialogWhoseRateButtonOpensTheStorePage() throws Exception {
		DailyActivity activity = start();
		// The positive button of the dialog that the rate button opens is the one expected to lead
		// to the store page.
		activity.findViewById(R.id.start_logo).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		idle(10);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.torvavel.pedia", store.getDataString());
	}

	private ActivityController<TimeActivity> pickTime(DailyActivity activity) {
		activity.findViewById(R.id.alarm_logo).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TimeActivity.class.getName(), intent.getComponent().getClassName());
		// Pauses the daily screen as it would be paused behind the time screen; each caller
		// resumes it after the time screen finishes.
		controller.pause();
		return Robolectric.buildActivity(TimeActivity.class, intent).setup();
	}

	@Test
	public void reminderSetAtDoneFiresANotificationAndTheButtonTurnsItOff() throws Exception {
		DailyActivity activity = start();
		TimeActivity time = pickTime(activity).get();
		TimePicker picker = time.findViewById(R.id.timePicker1);
		picker.setHour(7);
		picker.setMinute(30);
		time.findViewById(R.id.btn_Done).performClick();
		assertTrue(time.isFinishing());
		controller.resume();
		assertTrue(app().isNotification());
		assertEquals(R.drawable.alarm_yes_logo, icon(activity, R.id.alarm_logo));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).getNextScheduledAlarm();
		// The expected trigger comes from the same nextAlarm and the current time, so this checks
		// that 7:30 was passed through and that the reminder repeats daily.
		assertEquals(MyApplication.nextAlarm(Calendar.getInstance(), 7, 30), alarm.getTriggerAtMs());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

		// Sending the alarm's pending intent stands in for the alarm going off, which should post
		// the notification read below.
		alarm.operation.send();
		idle(10);
		Notification notification = shadowOf((NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("Pedia", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.quote_icon, notification.getSmallIcon().getResId());
		assertEquals(DailyActivity.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());

		// A second touch turns the reminder off: the flag clears, the icon flips back and no alarm
		// stays scheduled.
		activity.findViewById(R.id.alarm_logo).performClick();
		assertFalse(app().isNotification());
		assertEquals(R.drawable.alarm_no_logo, icon(activity, R.id.alarm_logo));
		assertNull(alarms(activity).getNextScheduledAlarm());
	}

	@Test
	public void cancelLeavesTheReminderOff() throws Exception {
		DailyActivity activity = start();
		TimeActivity time = pickTime(activity).get();
		time.findViewById(R.id.btn_cancel).performClick();
		assertTrue(time.isFinishing());
		controller.resume();
		assertFalse(app().isNotification());
		assertNull(alarms(activity).getNextScheduledAlarm());
	}

	@Test
	public void nextAlarmIsLaterTodayOrTomorrowOnceTheTimeHasPassed() {
		Calendar now = Calendar.getInstance();
		// At 7:00 on the year's last day, a 7:30 reminder falls later that day, while 7:00 has
		// passed and rolls to 7:00 on the next year's first day.
		now.set(2026, Calendar.DECEMBER, 31, 7, 0, 0);
		Calendar alarm = Calendar.getInstance();
		alarm.setTimeInMillis(MyApplication.nextAlarm(now, 7, 30));
		assertEquals(31, alarm.get(Calendar.DAY_OF_MONTH));
		alarm.setTimeInMillis(MyApplication.nextAlarm(now, 7, 0));
		assertEquals(2027, alarm.get(Calendar.YEAR));
		assertEquals(1, alarm.get(Calendar.DAY_OF_MONTH));
		assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void volumeButtonLoopsMusicKeepsTheChoiceAndBackStopsIt() throws Exception {
		DailyActivity activity = start();
		activity.findViewById(R.id.volume_logo).performClick();
		assertEquals(R.drawable.music_yes_logo, icon(activity, R.id.volume_logo));
		assertTrue(activity.myMediaPlayer.isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED,
				shadowOf(activity.myMediaPlayer).getState());
		activity.findViewById(R.id.volume_logo).performClick();
		// The second touch drops the player altogether rather than pausing it, so the field reads
		// null.
		idle(200);
		assertNull(activity.myMediaPlayer);
		assertEquals(R.drawable.music_no_logo, icon(activity, R.id.volume_logo));

		activity.findViewById(R.id.volume_logo).performClick();
		// Music is left on while the whole screen is torn down; the new screen still shows it on
		// and plays it, so the choice is kept outside the activity.
		controller.userLeaving().pause().stop().destroy();
		activity = start();
		assertEquals(R.drawable.music_yes_logo, icon(activity, R.id.volume_logo));
		assertTrue(activity.myMediaPlayer.isPlaying());
		activity.onBackPressed();
		idle(200);
		assertNull(activity.myMediaPlayer);

		// Back within the second after a resume: the music does not start once the screen is gone.
		controller.pause().resume();
		activity.onBackPressed();
		controller.pause().stop().destroy();
		// Waiting past the second gives any start delayed from the resume time to run; the player
		// must still be null once the screen is destroyed.
		idle(1100);
		assertNull(activity.myMediaPlayer);
	}
}
