// Stand-in for the mobile ads SDK's AdSize (an ad service, not rebuilt here).
package com.google.android.gms.ads;

public final class AdSize {

	/** A 320 x 50 banner: only its height, in dp, is used here. */
	public static final AdSize BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
