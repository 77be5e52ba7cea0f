/*
 * Holds the process-wide state: the static record lists, the favourite pages, the share options,
 * this app's fixed settings and the "pedia" preferences file that settings live in. onCreate sets
 * the instance that getInstance returns, so getInstance gives null until the app is created, and
 * it reloads the favourites. setAlarm keeps the reminder alarm in step with its preference.
 */
package com.quanolix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.torvavel.pedia.R;

import java.util.ArrayList;
import java.util.Calendar;

public class MyApplication extends Application {

	private static MyApplication instance;

	// The records, filled by DataBaseHelper.opendatabase() and calculateDays.
	public static ArrayList<String> item_details = new ArrayList<String>();
	public static ArrayList<String> item_cats = new ArrayList<String>();
	/**
	 * Set to the number of records each time the database is read. readFavtItem divides by it, so
	 * it must be non-zero by then.
	 */
	public static int total_record;
	public static String[] item_month;
	public static String[] item_day;

	// Page numbers of the favourite pages, and their sayings as readFavtItem() rebuilds them.
	public ArrayList<Integer> favPages = new ArrayList<Integer>();
	public ArrayList<String> favtItems = new ArrayList<String>();

	public String[] mShareOptions = { "WhatsApp", "Facebook", "Other apps",
			"Copy to clipboard" };
	/**
	 * Icons for mShareOptions in the same order. ListAdapter indexes the icons by row position, so
	 * both arrays need the same length.
	 */
	public int[] mShareOptionIcon = { R.drawable.watsapp, R.drawable.facebook,
			R.drawable.share_others, R.drawable.copy_clipboard };
	public String mCopyClipboard = "Copied to clipboard";

	// This app's settings.
	private String top_title;
	private int app_icon;
	private String masterImgNames;
	private String mastername;
	private int music_raw;
	private int arrow_right_image;
	private int arrow_left_image;
	private String adUnitId;
	private boolean hasCategory;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		top_title = getString(R.string.app_name);
		app_icon = R.drawable.quote_icon;
		// Resource ids joined by commas. Readers split on the commas and parse each part back to
		// an id, so the order here is the image order.
		masterImgNames = R.drawable.zen_gold_img + "," + R.drawable.buddha_img
				+ "," + R.drawable.rumi_img;
		mastername = getString(R.string.app_name);
		music_raw = R.raw.music;
		arrow_right_image = R.drawable.triangle;
		arrow_left_image = R.drawable.triangle;
		adUnitId = "pedia-banner";
		hasCategory = true;

		String saved = getSharedPreferences().getString("favourites", "");
		// Saved text looks like "1,0,". split drops the trailing empty part, and the length check
		// skips the single empty part of an empty text. The pages are added to the existing list
		// rather than replacing it, so a second onCreate doubles the list unless it is cleared
		// first.
		for (String page : saved.split(","))
			if (page.length() > 0)
				favPages.add(Integer.valueOf(page));
	}

	public SharedPreferences getSharedPreferences() {
		return getSharedPreferences("pedia", MODE_PRIVATE);
	}

	public void writeFavItem() {
		// Each page is followed by a comma, e.g. [1, 0] is saved as "1,0,", the form onCreate
		// reads back.
		StringBuilder pages = new StringBuilder();
		for (Integer page : favPages)
			pages.append(page).append(',');
		getSharedPreferences().edit().putString("favourites", pages.toString())
				.apply();
	}

	public void readFavtItem() {
		favtItems = new ArrayList<String>();
		// Page numbers wrap over the records: with 365 records, page 400 shows record 35.
		for (Integer page : favPages)
			favtItems.add(item_details.get(page % total_record).trim());
	}

	public void displayFavtInfo(final boolean finish, Context context,
			final Activity activity) {
		new AlertDialog.Builder(context).setTitle(R.string.my_favt)
				.setMessage(R.string.txt_favt)
				.setPositiveButton(android.R.string.ok, null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Closes the caller's activity however the dialog goes away, not only
						// through the OK button.
						if (finish)
							activity.finish();
					}
				}).show();
	}

	public void displayToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** The rate dialog: its rate button opens this app's store page. */
	public void displayDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage("Do you like " + top_title + "? Rate it in the store.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ activity.getPackageName())));
					}
				}).setNegativeButton("Later", null).show();
	}

	public boolean isMusicNeed() {
		return getSharedPreferences().getBoolean("music", false);
	}

	public void setMusicNeed(boolean need) {
		getSharedPreferences().edit().putBoolean("music", need).apply();
	}

	public boolean isNotification() {
		return getSharedPreferences().getBoolean("notification", false);
	}

	/** Turns the daily reminder on or off, and sets or cancels its alarm at once. */
	public void setNotification(boolean notification) {
		getSharedPreferences().edit().putBoolean("notification", notification)
				.apply();
		// apply updates the in-memory preferences at once, so setAlarm already reads the new
		// on/off value.
		setAlarm(this);
	}

	/** Sets the daily reminder's alarm at the chosen time when it is on, else cancels it. */
	public void setAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The same intent and request code yield the same PendingIntent each time, so cancel and
		// setRepeating both act on the alarm set before.
		PendingIntent reminder = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmReceiver.class),
				PendingIntent.FLAG_IMMUTABLE);
		if (!isNotification()) {
			alarmManager.cancel(reminder);
			return;
		}
		SharedPreferences prefs = getSharedPreferences();
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				nextAlarm(Calendar.getInstance(), prefs.getInt("alarm_hour", 8),
						prefs.getInt("alarm_minute", 0)),
				AlarmManager.INTERVAL_DAY, reminder);
	}

	/** The next time of day hour:minute after now: later today, or tomorrow once it has passed. */
	static long nextAlarm(Calendar now, int hour, int minute) {
		Calendar alarm = (Calendar) now.clone();
		alarm.set(Calendar.HOUR_OF_DAY, hour);
		alarm.set(Calendar.MINUTE, minute);
		alarm.set(Calendar.SECOND, 0);
		alarm.set(Calendar.MILLISECOND, 0);
		// A time equal to now also moves to tomorrow. At 9:30 an 8:00 alarm gives 8:00 the next
		// day, while 10:00 gives 10:00 today.
		if (!alarm.after(now))
			alarm.add(Calendar.DAY_OF_MONTH, 1);
		return alarm.getTimeInMillis();
	}

	public String getTop_title() {
		return top_title;
	}

	public int getApp_icon() {
		return app_icon;
	}

	public String getMasterImgNames() {
		return masterImgNames;
	}

	public String getMastername() {
		return mastername;
	}

	public int getMusic_raw() {
		return music_raw;
	}

	public int getArrow_right_image() {
		return arrow_right_image;
	}

	public int getArrow_left_image() {
		return arrow_left_image;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public boolean isHasCategory() {
		return hasCategory;
	}
}
