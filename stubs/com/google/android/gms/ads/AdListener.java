// Stand-in for the mobile ads SDK's AdListener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
