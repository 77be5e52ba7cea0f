/*
 * Tests favourites end to end. The heart on a page marks and unmarks it with a toast and an icon
 * change, and the favourites screen lists marked pages in marking order. Marks survive leaving the
 * app or going back, and the favourites row shows an info dialog while nothing is marked.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvavel.pedia.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

public class FavouritesTest extends PediaTestBase {

	private static int heartIcon(View page) {
		return shadowOf(((ImageView) page.findViewById(R.id.btn_favt)).getDrawable())
				.getCreatedFromResId();
	}

	/** Marks the page shown: a click on its heart. */
	private static void clickHeart(DailyActivity activity) {
		currentPage(activity).findViewById(R.id.btn_favt).performClick();
	}

	@Test
	public void heartMarksAndUnmarksAndTheFavouritesScreenListsTheMarked() throws Exception {
		// Starting from yesterday gives two pages, with today as page 1.
		app().getSharedPreferences().edit()
				.putString("first_day", LocalDate.now().minusDays(1).toString()).commit();
		DailyActivity activity = start();
		View today = currentPage(activity);
		clickHeart(activity);
		assertEquals(activity.getString(R.string.add_fav), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.remove_fav_icon, heartIcon(today));
		assertEquals(View.GONE, today.findViewById(R.id.text_favt).getVisibility());
		clickHeart(activity);
		assertEquals(activity.getString(R.string.remove_favt), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.add_fav_icon, heartIcon(today));
		assertEquals(View.VISIBLE, today.findViewById(R.id.text_favt).getVisibility());

		clickHeart(activity);
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(0, false);
		idle(100);
		clickHeart(activity);
		// Pages are kept in the order they were marked: today's page 1, then page 0.
		assertEquals(Arrays.asList(1, 0), app().favPages);

		// Marked after the last leave, and listed all the same.
		activity.findViewById(R.id.layout_favtItem).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		ListView list = Robolectric.buildActivity(MyFavoriteActivity.class, opened)
				.setup().get().findViewById(R.id.list_view);
		// The list follows favPages, so record 1 comes before record 0.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(MyApplication.item_details.get(1), list.getAdapter().getItem(0));
		assertEquals(MyApplication.item_details.get(0), list.getAdapter().getItem(1));
	}

	@Test
	public void favouritesAreSavedOnLeavingOrBackAndBackAtTheNextStart() throws Exception {
		DailyActivity activity = start();
		clickHeart(activity);
		// Leaving through userLeaving saves the marked page.
		controller.userLeaving().pause().stop().destroy();

		// favPages is cleared first because onCreate adds the saved pages to the list it already
		// holds, so the assertion sees only what was saved.
		app().favPages.clear();
		app().onCreate();
		assertEquals(Arrays.asList(0), app().favPages);
		activity = start();
		assertEquals(R.drawable.remove_fav_icon, heartIcon(currentPage(activity)));

		// Unmarked, then left by back.
		clickHeart(activity);
		// Back alone must save: the empty list is read back after the page was unmarked.
		activity.onBackPressed();
		controller.pause().stop().destroy();
		app().favPages.clear();
		app().onCreate();
		assertEquals(Arrays.asList(), app().favPages);
	}

	@Test
	public void withNoFavouritesTheRowShowsTheInfoDialog() throws Exception {
		DailyActivity activity = start();
		activity.findViewById(R.id.layout_favtItem).performClick();
		// No activity starts while no page is marked; the info dialog shows instead.
		assertNull(shadowOf(activity).getNextStartedActivity());
		TextView message = ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(android.R.id.message);
		assertEquals(activity.getString(R.string.txt_favt), message.getText().toString());
	}
}
