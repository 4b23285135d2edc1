package com.android.billingclient.api;

/** Stand-in for Google Play Billing's 1.x purchase: the product that was bought. */
public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
