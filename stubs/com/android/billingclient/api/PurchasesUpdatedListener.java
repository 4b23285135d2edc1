package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's 1.x purchase listener. */
public interface PurchasesUpdatedListener {

	void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
