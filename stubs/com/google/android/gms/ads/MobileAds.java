package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google Mobile Ads' entry point: there is no ad service to reach here. */
public class MobileAds {

	public static void initialize(Context context, String appId) {
		Log.d("MobileAds", "initialize " + appId);
	}
}
