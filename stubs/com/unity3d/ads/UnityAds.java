package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Unity Ads' 2.x API: a video gets ready a moment after initialize, and a shown one plays to its end. */
public final class UnityAds {

	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
	}

	private static final String PLACEMENT = "rewardedVideo";
	private static IUnityAdsListener listener;
	private static boolean ready;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
		listener = unityAdsListener;
		ready = false;
		prepare();
	}

	public static boolean isReady() {
		return ready;
	}

	public static void show(Activity activity) {
		ready = false;
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
		prepare();
	}

	private static void prepare() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				ready = true;
				listener.onUnityAdsReady(PLACEMENT);
			}
		});
	}
}
