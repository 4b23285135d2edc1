package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Collections;

/**
 * Stand-in for Google Play Billing's 1.x client. There is no store here: every purchase answers
 * BILLING_UNAVAILABLE unless a test's own call to answerPaid(true) lets it pay.
 */
public class BillingClient {

	public interface BillingResponse {
		int OK = 0;
		int BILLING_UNAVAILABLE = 3;
	}

	public interface SkuType {
		String INAPP = "inapp";
	}

	private static boolean paid;
	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener) {
		this.listener = listener;
	}

	/** For tests only. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	/**
	 * Calls the listener at once; the real client answers after its purchase screen.
	 */
	public int launchBillingFlow(Activity activity, BillingFlowParams params) {
		Log.d("BillingClient", "launchBillingFlow " + params.type + " " + params.sku);
		if (!paid) {
			listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null);
			return BillingResponse.BILLING_UNAVAILABLE;
		}
		listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(new Purchase(params.sku)));
		return BillingResponse.OK;
	}

	public static class Builder {

		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener) {
			this.listener = listener;
			return this;
		}

		public BillingClient build() {
			return new BillingClient(listener);
		}
	}
}
