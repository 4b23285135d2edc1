package com.weltevio.jni;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native library: Robolectric calls these in place of ADController's
 * natives. It keeps what the game was told until reset(), which tests call first.
 */
@Implements(ADController.class)
public class ShadowADController {

	private static final String TAG = "native";
	public static boolean canShowBanner = true;
	public static Boolean videoLoaded;
	public static final List<Integer> videoResults = new ArrayList<Integer>();
	public static final List<Integer> paidIds = new ArrayList<Integer>();

	@Implementation
	protected static boolean JCCanShowBanner() {
		return canShowBanner;
	}

	@Implementation
	protected static void JCVideoLoad(boolean isLoad) {
		Log.i(TAG, "JCVideoLoad " + isLoad);
		videoLoaded = isLoad;
	}

	@Implementation
	protected static void jniVideoCallback(int result) {
		Log.i(TAG, "jniVideoCallback " + result);
		videoResults.add(result);
	}

	@Implementation
	protected static void jniPayCallback(int id) {
		Log.i(TAG, "jniPayCallback " + id);
		paidIds.add(id);
	}

	@Implementation
	protected static void finishGame() {
		Log.i(TAG, "finishGame");
		ADController.getInstance().context.finish();
	}

	public static void reset() {
		canShowBanner = true;
		videoLoaded = null;
		videoResults.clear();
		paidIds.clear();
	}
}
