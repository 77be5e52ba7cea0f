/*
 * Gives the tests one way to start the app and inspect it. start launches the activity and keeps
 * it in controller for later lifecycle steps, idle advances the main looper, and currentPage and
 * text read what the pager shows.
 */
package com.quanolix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvavel.pedia.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts the app as Android does: the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public abstract class PediaTestBase {

	protected ActivityController<DailyActivity> controller;

	@SuppressWarnings("unchecked")
	protected DailyActivity start() throws Exception {
		// The shadow media player needs info for each data source it plays; this one is the music
		// resource, 1000 ms long with no prepare delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ "com.torvavel.pedia/" + R.raw.music), new ShadowMediaPlayer.MediaInfo(1000, 0));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.torvavel.pedia");
		// The class comes from the launch intent, so the test starts whatever activity the
		// manifest names as launcher. setup then takes it through create, start and resume.
		controller = Robolectric.buildActivity((Class<DailyActivity>) Class.forName(
				launch.getComponent().getClassName()), launch).setup();
		idle(1100);
		return controller.get();
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static MyApplication app() {
		return MyApplication.getInstance();
	}

	/** The page that the pager shows now. */
	protected static View currentPage(DailyActivity activity) {
		ViewPager pager = activity.findViewById(R.id.viewPager);
		// The child whose left edge sits at the pager's scroll offset is the page on screen.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	protected static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
