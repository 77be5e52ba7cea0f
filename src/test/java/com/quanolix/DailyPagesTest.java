/*
 * Tests the daily pages: their count from the stored first day through today, and the date,
 * saying, category and image each page shows. Also checks that the arrows hide at the first and
 * last page, and that the slide menu opens from a page's menu button and closes on a touch of the
 * page or the home row.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torvavel.pedia.R;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class DailyPagesTest extends PediaTestBase {

	@Test
	public void pagesRunFromTheFirstDayThroughTodayAcrossMonthAndYearEnds() throws Exception {
		// The first day is two days before a new year, so the pages cross a year's end. commit
		// writes it before the activity reads it.
		app().getSharedPreferences().edit().putString("first_day", "2025-12-30").commit();
		DailyActivity activity = start();
		// Both ends count, so the page count is the days between plus one.
		int days = (int) ChronoUnit.DAYS.between(LocalDate.of(2025, 12, 30), LocalDate.now()) + 1;
		assertEquals(days, activity.diffDays);

		View today = currentPage(activity);
		// The pager opens on the last page, today's.
		assertEquals(days - 1, activity.selectedPage);
		LocalDate now = LocalDate.now();
		assertEquals(activity.months[now.getMonthValue() - 1] + " " + now.getDayOfMonth(),
				text(today, R.id.date));
		assertPage(today, days - 1);
		assertEquals(View.INVISIBLE, today.findViewById(R.id.arrow_right).getVisibility());
		assertEquals(View.VISIBLE, today.findViewById(R.id.arrow_left).getVisibility());

		ViewPager pager = activity.findViewById(R.id.viewPager);
		View first = (View) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals("Dec 30", text(first, R.id.date));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.arrow_left).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.arrow_right).getVisibility());
		assertPage(first, 0);
		// Page 2 is the first day of the new year, and page 33, 31 days later, is the first of the
		// following month.
		View newYear = (View) pager.getAdapter().instantiateItem(pager, 2);
		assertEquals("Jan 1", text(newYear, R.id.date));
		assertEquals("Feb 1", text((View) pager.getAdapter().instantiateItem(pager, 33), R.id.date));
		assertPage((View) pager.getAdapter().instantiateItem(pager, 9), 9);
	}

	/** Page i shows record i % total_record, its category as title and master image i % 3. */
	private static void assertPage(View page, int position) {
		// Records and images both wrap: with three images, page 9 shows image 0.
		int record = position % MyApplication.total_record;
		assertEquals(MyApplication.item_details.get(record), text(page, R.id.text_item));
		assertEquals(MyApplication.item_cats.get(record), text(page, R.id.top_title));
		String[] images = app().getMasterImgNames().split(",");
		assertEquals(Integer.parseInt(images[position % images.length]), shadowOf(
				((ImageView) page.findViewById(R.id.master_image)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void theFirstDayOfUseGivesOnePage() throws Exception {
		DailyActivity activity = start();
		// With nothing stored, start saves today as the first day, so there is one page and
		// neither arrow shows.
		assertEquals(1, activity.diffDays);
		assertEquals(LocalDate.now().toString(),
				app().getSharedPreferences().getString("first_day", null));
		View page = currentPage(activity);
		assertEquals(View.INVISIBLE, page.findViewById(R.id.arrow_left).getVisibility());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.arrow_right).getVisibility());
	}

	@Test
	public void menuButtonSlidesTheMenuInAndPageTouchOrHomeRowSlidesItOut() throws Exception {
		DailyActivity activity = start();
		View menu = activity.findViewById(R.id.anim_layout);
		View page = currentPage(activity);

		page.findViewById(R.id.slidemenu_btn).performClick();
		// The idle times give the animations room to run: the menu is visible 20 ms after the
		// click and gone within 500 ms of the touch.
		idle(20);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertTrue(activity.isSlideMenuOpen);
		page.findViewById(R.id.layout_to_click).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle(500);
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(activity.isSlideMenuOpen);

		page.findViewById(R.id.slidemenu_btn).performClick();
		idle(20);
		assertEquals(View.VISIBLE, menu.getVisibility());
		activity.findViewById(R.id.layout_home).performClick();
		idle(500);
		assertEquals(View.GONE, menu.getVisibility());
	}
}
