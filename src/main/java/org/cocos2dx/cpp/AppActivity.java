/*
 * Hosts the game's activity: it passes lifecycle events to ADController and runs in-app purchases
 * through a billing client. onPay starts a purchase for a numeric product id. For each successful
 * purchase, the purchased product id is queued onto the GL view's event queue, so the game
 * receives its pay callback on the GL thread and not on the billing listener's thread.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.weltevio.jni.ADController;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import java.util.List;

public class AppActivity extends Cocos2dxActivity {

	static String TAG = "AppActivity";
	private BillingClient billingClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ADController.getInstance().init(this);
		billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {

			@Override
			public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
				Log.e(TAG, "onPurchasesUpdated " + responseCode);
				// A failed or cancelled purchase, or an OK that carries no list, reports nothing
				// to the game.
				if (responseCode != BillingClient.BillingResponse.OK || purchases == null) {
					return;
				}
				for (final Purchase purchase : purchases) {
					Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

						@Override
						public void run() {
							// Turns the product id back into the number onPay was given; for
							// example, id 7 is sent as "7" and comes back as 7.
							ADController.jniPayCallback(Integer.parseInt(purchase.getSku()));
						}
					});
				}
			}
		}).build();
	}

	public void onPay(int id) {
		billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(String.valueOf(id))
				.setType(BillingClient.SkuType.INAPP).build());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ADController.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ADController.getInstance().onPause();
	}

	@Override
	protected void onDestroy() {
		ADController.getInstance().onDestroy();
		super.onDestroy();
	}
}
