package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for Google Mobile Ads' banner: a load succeeds a moment later and shows a solid placeholder of its size. */
public class AdView extends FrameLayout {

	private static final String TAG = "AdView";
	private AdSize adSize;
	private AdListener adListener = new AdListener() {
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		Log.d(TAG, "setAdUnitId " + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Always succeeds on a later main-looper turn with a coloured placeholder, whereas the real
	 * banner fetches an ad over the network and may fail.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				float density = getResources().getDisplayMetrics().density;
				View ad = new View(getContext());
				ad.setBackgroundColor(Color.rgb(0x33, 0x66, 0xCC));
				removeAllViews();
				addView(ad, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
				adListener.onAdLoaded();
			}
		});
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void destroy() {
		removeAllViews();
		Log.d(TAG, "destroy");
	}
}
