/*
 * Base for the app's screens. onCreate shows the main layout, makes the three typefaces, finds the
 * volume and alarm buttons and starts the Facebook lifecycle helper; the fields hold state that
 * subclasses share. slideMenuDisplay wires the menu's ad-free row to the purchase singleton.
 * calculateDays turns the stored first day of use into one page per day and writes each page's
 * month and day to MyApplication.item_month and item_day.
 */
package com.quanolix;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.adapter.ListAdapter;
import com.db.DataBaseHelper;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdView;
import com.torvavel.pedia.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class BaseActivity extends Activity {

	protected final String TAG = getClass().getSimpleName();
	protected boolean isSlideMenuOpen;
	/** The slide menu panel, anim_layout. */
	protected LinearLayout slideMenu;
	protected Animation rightSwipe;
	protected MyApplication myApplication;
	protected AdView adView;
	protected UiLifecycleHelper uiHelper;
	protected MediaPlayer myMediaPlayer;
	protected InAppPurchase inAppPurchase;
	protected String[] masterImgArray;
	protected int total_length;
	protected boolean isShared;
	protected DataBaseHelper database;
	/** The number of pages: the days from the first day of use through today. */
	protected int diffDays;
	protected int selectedPage = -1;
	protected String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
			"Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	protected Typeface tf_italic, tf_bold, tf_regu;
	protected ImageView volume_btn, alarm_btn;
	protected ListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myApplication = MyApplication.getInstance();
		tf_italic = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
		tf_bold = Typeface.create(Typeface.SERIF, Typeface.BOLD);
		tf_regu = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		volume_btn = findViewById(R.id.volume_logo);
		alarm_btn = findViewById(R.id.alarm_logo);
		uiHelper = new UiLifecycleHelper(this, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				Log.d(TAG, "Facebook session " + state);
			}
		});
		uiHelper.onCreate(savedInstanceState);
	}

	/** Finds the slide menu panel and wires its ad-free row to the purchase. */
	protected void slideMenuDisplay() {
		slideMenu = findViewById(R.id.anim_layout);
		findViewById(R.id.layout_adFree).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// getInstance is called at click time, so the click uses whatever helper
						// the singleton holds then. purchaseAdFree needs InAppPurchase.setContext
						// to have run first.
						InAppPurchase.getInstance().purchaseAdFree();
					}
				});
	}

	/**
	 * Counts the pages, one a day from the first day the app was opened through today, and
	 * gives each page its month (an index into months) and day.
	 */
	protected void calculateDays(Context context) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SharedPreferences prefs = myApplication.getSharedPreferences();
		Calendar today = Calendar.getInstance();
		String first = prefs.getString("first_day", null);
		// On the first run no day is stored, so today becomes the first day and is saved, and the
		// loop below yields exactly one page.
		if (first == null) {
			first = format.format(today.getTime());
			prefs.edit().putString("first_day", first).apply();
		}
		Calendar day = Calendar.getInstance();
		// Parsing gives midnight of the first day. If the stored text cannot be parsed, day stays
		// at the current moment and only today's page is made.
		try {
			day.setTime(format.parse(first));
		} catch (ParseException e) {
			Log.e(TAG, "first_day: " + e);
		}
		ArrayList<String> pageMonths = new ArrayList<String>();
		ArrayList<String> pageDays = new ArrayList<String>();
		// Makes one entry per day from the first day through today. Midnight of today is never
		// after today's current time, so today is included; a first day two days back gives three
		// pages. Calendar.MONTH is zero-based, so the stored month is already an index into
		// months, e.g. 0 for Jan.
		do {
			pageMonths.add(String.valueOf(day.get(Calendar.MONTH)));
			pageDays.add(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			day.add(Calendar.DAY_OF_MONTH, 1);
		} while (!day.after(today));
		diffDays = pageDays.size();
		MyApplication.item_month = pageMonths.toArray(new String[diffDays]);
		MyApplication.item_day = pageDays.toArray(new String[diffDays]);
	}
}
