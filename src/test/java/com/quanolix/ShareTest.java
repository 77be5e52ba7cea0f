/*
 * Checks the share list on the daily screen: it opens with four rows, and a touch on the page
 * closes it. Row 0 sends the page text to WhatsApp, row 1 to Facebook, row 2 to other text apps
 * through a chooser and row 3 to the clipboard. Each test fills in Robolectric's package manager
 * to decide which apps exist.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.torvavel.pedia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends PediaTestBase {

	private DailyActivity activity;

	/** Opens the share list and touches its row. */
	private void share(int row) throws Exception {
		// A screen a test already started is kept, so package changes made on it are seen by later
		// shares.
		if (activity == null)
			activity = start();
		activity.findViewById(R.id.share).performClick();
		ListView list = activity.findViewById(R.id.share_itemList_view);
		list.performItemClick(null, row, row);
		idle(500);
	}

	private static String pageText() {
		// The expected share text is the first category, then the first detail in quotes, then the
		// store link.
		return MyApplication.item_cats.get(0) + ": \"" + MyApplication.item_details.get(0)
				+ "\" \n https://play.google.com/store/apps/details?id=com.torvavel.pedia";
	}

	@Test
	public void shareListOpensWithFourRowsCopiesThePageAndAPageTouchClosesIt() throws Exception {
		activity = start();
		ListView list = activity.findViewById(R.id.share_itemList_view);
		activity.findViewById(R.id.share).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		// A touch down at 10,10 on the page's layout is what closes the open list.
		currentPage(activity).findViewById(R.id.layout_toClick).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		idle(500);
		assertEquals(View.GONE, list.getVisibility());

		share(3);
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(pageText(), clipboard.getPrimaryClip().getItemAt(0).getText());
		assertEquals(app().mCopyClipboard, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.getVisibility());
	}

	@Test
	public void whatsAppGetsTheTextWhenInstalledElseTheUserIsTold() throws Exception {
		share(0);
		// With no WhatsApp package installed, the share ends in a toast instead of starting an
		// activity.
		assertEquals(activity.getString(R.string.no_whatsapp), ShadowToast.getTextOfLatestToast());

		PackageInfo whatsApp = new PackageInfo();
		whatsApp.packageName = "com.whatsapp";
		shadowOf(activity.getPackageManager()).installPackage(whatsApp);
		share(0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.whatsapp", sent.getPackage());
		assertEquals(pageText(), sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookPostsThePageThroughTheSignIn() throws Exception {
		share(1);
		assertEquals("Shared on Facebook", ShadowToast.getTextOfLatestToast());
	}

	private static void addTextHandler(DailyActivity activity, String packageName) {
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = packageName;
		handler.activityInfo.name = packageName + ".Send";
		// Registers the package as a text/plain ACTION_SEND handler, so it appears when such
		// senders are looked up.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), handler);
	}

	@Test
	public void otherAppsLeaveOutFacebookAndWhatsAppAndSaySoWhenNoneIsLeft() throws Exception {
		activity = start();
		addTextHandler(activity, "com.facebook.katana");
		share(2);
		// Facebook is the only handler and is left out, so no app remains and a toast says so.
		assertEquals("Do not Have Intent", ShadowToast.getTextOfLatestToast());

		addTextHandler(activity, "org.notes");
		share(2);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("org.notes", target.getPackage());
		assertEquals(pageText(), target.getStringExtra(Intent.EXTRA_TEXT));
		// The chooser targets the one remaining app and carries no extra initial intents.
		assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
	}
}
