/*
 * Lets the user pick the reminder time, starting from the saved time or 8:00. Done saves the hour
 * and minute, then turns the reminder on, which also sets the alarm. Cancel closes without saving.
 */
package com.quanolix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.torvavel.pedia.R;

/** Picks the daily reminder's time: Done saves it and turns the reminder on; Cancel leaves it off. */
public class TimeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time);
		final MyApplication myApplication = MyApplication.getInstance();
		final SharedPreferences prefs = myApplication.getSharedPreferences();
		final TimePicker timePicker = findViewById(R.id.timePicker1);
		timePicker.setHour(prefs.getInt("alarm_hour", 8));
		timePicker.setMinute(prefs.getInt("alarm_minute", 0));

		findViewById(R.id.btn_Done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				prefs.edit().putInt("alarm_hour", timePicker.getHour())
						.putInt("alarm_minute", timePicker.getMinute()).apply();
				// Must come after the save: setNotification sets the alarm from the stored hour
				// and minute, and apply has already put them in memory.
				myApplication.setNotification(true);
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
