/*
 * Checks that starting AppActivity shows a banner whose ad has loaded and tells the game a video
 * is loaded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.weltevio.jni.ShadowADController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startLoadsBannerAndTellsGameAVideoIsLoaded() {
		ShadowADController.reset();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// Child 0 is the engine's GL view set as content, so the banner is read as the next child;
		// a single child means its placeholder ad arrived.
		AdView banner = (AdView) content.getChildAt(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());
		assertTrue(ShadowADController.videoLoaded);
	}
}
