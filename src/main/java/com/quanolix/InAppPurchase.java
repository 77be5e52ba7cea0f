/*
 * One instance holds the billing helper and the activity that purchases start from. setContext
 * must run before purchaseAdFree, which uses both. A finished purchase of the ad-free item sets
 * IsSubscriptionDone in the app's preferences; any other outcome is reported by a toast.
 */
package com.quanolix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;

/** The ad-free purchase, through the billing helper. */
public class InAppPurchase {

	static final String SKU_AD_FREE = "ad_free";
	static final int RC_REQUEST = 10101;

	private static InAppPurchase instance;
	public IabHelper mHelper;
	private Context context;

	public static InAppPurchase getInstance() {
		if (instance == null)
			instance = new InAppPurchase();
		return instance;
	}

	/** Keeps the activity that purchases start from, and sets up the helper for it. */
	public void setContext(Context context) {
		this.context = context;
		// The helper is made and set up only once, with the first context. Later calls change only
		// the activity used for purchases and toasts.
		if (mHelper == null) {
			mHelper = new IabHelper(context);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (result.isFailure())
						Log.e("InAppPurchase", "Billing setup: " + result.getMessage());
				}
			});
		}
	}

	public void purchaseAdFree() {
		mHelper.launchPurchaseFlow((Activity) context, SKU_AD_FREE, RC_REQUEST,
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						MyApplication app = MyApplication.getInstance();
						// All three checks must pass: a success with no purchase, or with a
						// purchase of another item, counts as failed.
						if (result.isSuccess() && purchase != null
								&& SKU_AD_FREE.equals(purchase.getSku())) {
							app.getSharedPreferences().edit()
									.putBoolean("IsSubscriptionDone", true).apply();
							app.displayToast(context, "Thank you: the ads are gone",
									Toast.LENGTH_LONG);
						} else {
							app.displayToast(context, "The purchase did not go through: "
									+ result.getMessage(), Toast.LENGTH_LONG);
						}
					}
				});
	}
}
