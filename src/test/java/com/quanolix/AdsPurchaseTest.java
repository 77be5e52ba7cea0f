/*
 * Tests the banner and the ad-free purchase on the launcher activity. An unpaid purchase leaves
 * the flag unset and the banner shown. A paid one, made by swapping in PaidHelper, sets the flag,
 * and the banner is gone after the next pause and resume. The tests also check that the activity
 * passes results carrying the purchase request code to the billing helper.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.google.android.gms.ads.AdView;
import com.torvavel.pedia.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdsPurchaseTest extends PediaTestBase {

	/** A billing helper that lets the purchase go through; it lives among the tests alone. */
	static class PaidHelper extends IabHelper {
		int resultRequestCode;

		PaidHelper(Context context) {
			super(context);
		}

		@Override
		public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
				OnIabPurchaseFinishedListener listener) {
			// Reports success at once, with a purchase of the requested item, so the listener runs
			// inside the click.
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"),
					new Purchase(sku));
		}

		@Override
		public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
			resultRequestCode = requestCode;
			return true;
		}
	}

	private static boolean subscribed() {
		return app().getSharedPreferences().getBoolean("IsSubscriptionDone", false);
	}

	@Test
	public void bannerShowsOnceLoadedAndTheUnpaidPurchaseLeavesIt() throws Exception {
		DailyActivity activity = start();
		LinearLayout main = activity.findViewById(R.id.mainLayout);
		// The banner is expected as the last child of the main layout.
		View banner = main.getChildAt(main.getChildCount() - 1);
		assertSame(activity.adView, banner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		activity.findViewById(R.id.layout_adFree).performClick();
		// With the helper that setContext made, the purchase here ends with the message "not
		// paid", so the failure toast shows.
		assertEquals("The purchase did not go through: not paid",
				ShadowToast.getTextOfLatestToast());
		assertFalse(subscribed());
		controller.pause().resume();
		idle(1100);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void aPaidPurchaseHidesTheBannerAtTheNextResume() throws Exception {
		DailyActivity activity = start();
		PaidHelper paid = new PaidHelper(activity);
		// mHelper is public, which lets the test replace the singleton's helper after start.
		InAppPurchase.getInstance().mHelper = paid;
		activity.findViewById(R.id.layout_adFree).performClick();
		assertTrue(subscribed());

		AdView banner = activity.adView;
		controller.pause().resume();
		idle(1100);
		assertEquals(View.GONE, banner.getVisibility());

		activity.onActivityResult(10101, Activity.RESULT_OK, new Intent());
		assertEquals(10101, paid.resultRequestCode);
		controller.pause().stop().destroy();
	}
}
