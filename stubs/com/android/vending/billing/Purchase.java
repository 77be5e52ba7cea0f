// Stand-in for the in-app billing helper's purchase (a billing service, not rebuilt here).
package com.android.vending.billing;

public class Purchase {

	private final String sku;

	public Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
