// Stand-in for the in-app billing helper (a billing service, not rebuilt here): there is no
// store on this machine, so setup succeeds and every purchase answers unpaid.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private int requestCode = -1;
	private OnIabPurchaseFinishedListener purchaseListener;

	public IabHelper(Context context) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
				"Setup successful."));
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		this.requestCode = requestCode;
		purchaseListener = listener;
		// No store answers, so the flow ends at once as an unpaid one.
		handleActivityResult(requestCode, Activity.RESULT_CANCELED, null);
	}

	/** Ends the pending purchase of this request code; false when there is none. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		listener.onIabPurchaseFinished(new IabResult(
				BILLING_RESPONSE_RESULT_USER_CANCELED, "not paid"), null);
		return true;
	}

	public void dispose() {
		purchaseListener = null;
	}
}
