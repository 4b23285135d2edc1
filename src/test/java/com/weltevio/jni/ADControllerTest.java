/*
 * Drives ADController through its static jni entry points inside a Robolectric-built AppActivity,
 * with ShadowADController recording what the native game is told. The stub ads, UnityAds and GL
 * view post their work to the main looper, so each test runs idle() before it asserts. The
 * shadow's flags and lists are static, so start() clears them before every test.
 */
package com.weltevio.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ADControllerTest {

	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		// Reset must come before the activity is built, because setup() already runs
		// ADController's init, which can report to the shadow (for example, the video-loaded
		// flag).
		ShadowADController.reset();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, which is where the stubs queue ad loads, video
		// readiness and GL events.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long logged(String tag, String msg) {
		// Counts the log lines under the tag whose message matches exactly, so an event that
		// happens twice counts as 2.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
	}

	@Test
	public void bannerShowsAndCloses() {
		View banner = ADController.getInstance().bannerAD;
		ADController.jniCloseBanner();
		idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertFalse(banner.isFocusable());
		ADController.jniShowBanner();
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.isFocusable());
	}

	@Test
	public void bannerHiddenAfterLoadWhenGameSaysNo() {
		// Makes JCCanShowBanner answer false, so a finished banner load must leave the banner
		// hidden.
		ShadowADController.canShowBanner = false;
		ADController.getInstance().loadBanner();
		idle();
		assertEquals(View.INVISIBLE, ADController.getInstance().bannerAD.getVisibility());
	}

	@Test
	public void interstitialShowsLoadedAdAndLoadsANewOneAfterClose() {
		ADController.jniShowInterstital();
		idle();
		assertEquals(1, logged(ADController.TAG, "initInterstital onAdOpened"));
		// Two loads are expected: the one started during setup and the one started after the shown
		// ad closed.
		assertEquals(2, logged(ADController.TAG, "initInterstital onAdLoaded"));
	}

	@Test
	public void interstitialAskedForWhileNoneLoadedShowsNothing() {
		ADController.jniShowInterstital();
		// The second request comes before idle(), so the replacement interstitial has not loaded
		// yet and nothing is shown.
		ADController.jniShowInterstital();
		idle();
		assertEquals(1, logged(ADController.TAG, "initInterstital onAdOpened"));
		assertEquals(1, logged(ADController.TAG, "Interstitial ad was not ready to be shown.  no"));
	}

	@Test
	public void videoPlaysAndGameGetsResult1() {
		ADController.jniShowVideo();
		idle();
		// 1 is the result the game receives for a video that played to its end.
		assertEquals(Collections.singletonList(1), ShadowADController.videoResults);
	}

	@Test
	public void videoAskedForWhileNoneReadyGivesResult2OnGlThread() {
		ADController.jniShowVideo();
		// The stub video is not ready again until the looper runs, so the second request must give
		// result 2.
		ADController.jniShowVideo();
		idle();
		assertEquals(Arrays.asList(1, 2), ShadowADController.videoResults);
	}

	@Test
	public void rateAndMoreGamesOpenStorePages() {
		ADController.jniRateGame();
		ADController.jniShowMoreGame();
		idle();
		// getNextStartedActivity hands back the most recently started intent first, so the
		// more-games intent, started second, is read first.
		Intent more = shadowOf(activity).getNextStartedActivity();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.example.app", rate.getDataString());
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=ExampleStudio", more.getDataString());
	}

	@Test
	public void payCallsBackOnlyWhenPaid() {
		// Under the stub's default answer billing is unavailable, so no id may reach the game.
		ADController.jniOnPay(7);
		idle();
		assertTrue(ShadowADController.paidIds.isEmpty());
		// The paid flag is static, so the finally block restores it and later tests see billing as
		// unavailable again.
		BillingClient.answerPaid(true);
		try {
			ADController.jniOnPay(7);
			idle();
		} finally {
			BillingClient.answerPaid(false);
		}
		assertEquals(Collections.singletonList(7), ShadowADController.paidIds);
	}

	@Test
	public void quitDialogFinishesOnlyOnConfirm() {
		ADController.createDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit", shadowOf(dialog).getTitle());
		// Cancel must leave the activity running, while confirm reaches the shadow's finishGame,
		// which finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		ADController.createDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleReachesBanner() {
		View banner = ADController.getInstance().bannerAD;
		// resume is logged twice because setup() already resumed the activity once; destroy must
		// leave the banner with no loaded child.
		controller.pause().resume().destroy();
		assertEquals(1, logged("AdView", "pause"));
		assertEquals(2, logged("AdView", "resume"));
		assertEquals(0, ((ViewGroup) banner).getChildCount());
	}
}
