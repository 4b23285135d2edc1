/*
 * Connects native game code to Android ads, a quit dialog and outbound store links. Static jni*
 * entry points post integer codes to adHandler or iapHandler, and their handleMessage methods then
 * drive the single ADController instance on the handler's thread. init must run first: it sets
 * context, builds the bottom banner and the interstitial, and starts Unity Ads, and every later
 * step reads those fields. Results go back to native code through native methods queued onto the
 * GL thread with Cocos2dxGLSurfaceView.queueEvent.
 */
package com.weltevio.jni;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.weltevio.yjtgdx.R;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ADController {

	/**
	 * Created lazily by getInstance and shared by both handlers, the jni* entry points and the ad
	 * listeners.
	 */
	private static ADController adController;
	/**
	 * Passes msg.what, the purchase id from jniOnPay, unchanged to context.onPay, so it needs init
	 * to have set context first.
	 */
	public static Handler iapHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ADController.getInstance().context.onPay(msg.what);

		}

	};

	/**
	 * Codes: 0 shows the banner, 1 hides it, 3 shows an interstitial, 4 shows a video, 5 opens
	 * appurl and 6 opens moreurl. Code 2 and any other value fall to default and do nothing.
	 */
	public static Handler adHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "Message" + msg.what);
			switch (msg.what) {
			case 0: // 0 banner
				ADController.getInstance().refreshBanner();
				// Visibility and focusability change together, and case 1 reverses both, so a
				// hidden banner also stops taking focus.
				ADController.getInstance().bannerAD.setVisibility(View.VISIBLE);
				ADController.getInstance().bannerAD.setFocusable(true);
				break;
			// 1 关闭
			case 1:
				ADController.getInstance().bannerAD.setVisibility(View.INVISIBLE);
				ADController.getInstance().bannerAD.setFocusable(false);
				
				break;
			// 3 插页广告
			case 3:
				ADController.getInstance().showInterstitalAD();
				break;
			// 视频广告
			case 4:
				ADController.getInstance().showVideo();
				break;
			case 5: // 评价游戏
				ADController.getInstance().openURL(ADController.getInstance().appurl);
				break;
			case 6: // 开发者游戏
				ADController.getInstance().openURL(ADController.getInstance().moreurl);

				break;
			default:
				break;

			}
			super.handleMessage(msg);
		}

	};

	static String TAG = "AppActivity";
	public AppActivity context;

	/** The ad view to be shown */
	AdView bannerAD;
	private String appurl = "https://play.google.com/store/apps/details?id=com.example.app";
	private String moreurl ="https://play.google.com/store/apps/developer?id=ExampleStudio";

	ImageButton imgBtn;
	InterstitialAd interstitalAd;

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static ADController getInstance() {
		if (adController == null)
			adController = new ADController();
		return adController;
	}

	public static native void jniPayCallback(int id);

	/**
	 * Receives 1 for a completed video and 2 for a skipped, failed or unavailable one.
	 */
	public static native void jniVideoCallback(int result);

	// 插页广告id
	private String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	// banner ID
	private String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";

	//应用APP_ID （Ad ID）
	private String APP_ID = "YOUR_ADMOB_APP_ID";
	
	private String videoID = "YOUR_UNITY_GAME_ID";

	private InterstitialAd interstitialAd; // 定义一个private
											// 的InterstitialAd实例, 后面会频繁用到
	private boolean showInterstitialAd = false;

	private RewardedVideoAd mRewardedVideoAd;

	/**
	 * Called when the quit dialog's positive button is pressed.
	 */
	public static native void finishGame();

	/**
	 * Posts code 5, which makes adHandler open appurl.
	 */
	public static void jniRateGame() {
		adHandler.sendEmptyMessage(5);
	}

	public static void jniShowMoreGame() {
		adHandler.sendEmptyMessage(6);
	}

	void initVideo() {
		// Each listener callback that reaches native code is queued onto the GL thread, so native
		// code never runs on the Unity Ads callback thread.
		UnityAds.initialize(context, videoID, new IUnityAdsListener() // 初始化的时候传入了一个
		// IUnityAdsListener
		{
			@Override
			// 实现IUnityAdsListener的onUnityAdsFinish方法，该方法需要两个参数，一个是广告的placementId
			// 另一个为视频播放结果
			// 该方法将在播放完成的时候调用
			public void onUnityAdsFinish(String placementId, final UnityAds.FinishState result) // 播放完成调用这个方法
			{
				Log.e(TAG, "onUnityAdsFinish");
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

					@Override
					public void run() {

						// Result 1 only for a completed video; a skipped or failed one gets 2.
						ADController.jniVideoCallback(result == UnityAds.FinishState.COMPLETED ? 1 : 2);
					}
				});

			}

			@Override
			public void onUnityAdsReady(String placementId) {
				Log.e(TAG, "onUnityAdsReady");
				Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

					@Override
					public void run() {

						// Tells the native side a video is available. Only true is passed in this
						// code.
						ADController.JCVideoLoad(true);
					}
				});
			}

			@Override
			public void onUnityAdsStart(String placementId) {
				Log.v(TAG, "onUnityAdsStart");
			}

			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				Log.e(TAG, "onUnityAdsError" + message);
			}

		});
	}

	/**
	 * Runs through adHandler code 4, which jniShowVideo posts.
	 */
	void showVideo() {
		// When no ad is ready, the game is sent result 2 at once, so it never waits for a finish
		// callback.
		if (UnityAds.isReady()) {
			UnityAds.show(context);
			Log.e(TAG, "UnityAds.isReady");
		} else {
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

				@Override
				public void run() {
					jniVideoCallback(2);
				}
			});
			Log.e(TAG, "UnityAds.isReady  no");
		}
	}

	void loadVideo() {

	}

	/**
	 * Needs init to have set context. Confirm calls finishGame, while the negative button has an
	 * empty listener, so it only dismisses the dialog.
	 */
	public static void createDialog() {
		new AlertDialog.Builder(getInstance().context).setTitle("Quit").setMessage("Whether to quit the game?")
				.setIcon(R.mipmap.ic_launcher).setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finishGame();
					}
				}).setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();

	}
	

	/**
	 * Checked each time a banner loads, to choose between message 0 and message 1.
	 */
	public static native boolean JCCanShowBanner();

	public static native void JCVideoLoad(boolean isLoad);

	/**
	 * Posting to adHandler lets native code call this from any thread, while the ad work runs on
	 * the handler's thread.
	 */
	public static void jniShowInterstital() {
		adHandler.sendEmptyMessage(3);

	}

	public static void jniShowBanner() {

		adHandler.sendEmptyMessage(0);
		Log.v(TAG, "jniShowBanner");

	}

	public static void jniCloseBanner() {
		adHandler.sendEmptyMessage(1);
		Log.v(TAG, "jniCloseBanner");
	}

	/**
	 * context is assigned first because every init step after it uses context. MobileAds is
	 * initialized before the ad views are created, and the Unity Ads setup comes last.
	 */
	public void init(AppActivity contextT) {
		context = contextT;

		MobileAds.initialize(context,APP_ID);

		initUM();
		initBannerAD();
		initInterstitalAD();
		

		Log.v(TAG, "init");
		initVideo();
		
	}

	public void initUM() {

	}

	public void initBannerAD() {
		FrameLayout.LayoutParams ad = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		ad.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		bannerAD = new AdView(context);
		bannerAD.setAdSize(AdSize.BANNER);
		bannerAD.setAdUnitId(BANNER_ID);

		// Lays the banner over the activity's current content, so the game view stays full size
		// under it.
		context.addContentView(bannerAD, ad);
		bannerAD.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				Log.e(TAG, "Banner onAdLoaded");

				// When a banner finishes loading while the game says no banner should show,
				// message 1 keeps it hidden. For example, a load during gameplay does not pop the
				// banner up.
				if (JCCanShowBanner()) {
					adHandler.sendEmptyMessage(0);
				} else {
					adHandler.sendEmptyMessage(1);
				}

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				analytics("banner", "onAdFailedToLoad", "", 0);
				Log.e(TAG, "banner  onAdFailedToLoad" + errorCode);
			}

			@Override
			public void onAdOpened() {
				analytics("banner", "onAdOpened", "", 0);
				Log.v(TAG, "onAdOpened");
			}

			@Override
			public void onAdClosed() {
				analytics("banner", "onAdClosed", "", 0);
				Log.e(TAG, "banner onAdClosed");
			}

			@Override
			public void onAdLeftApplication() {
				analytics("banner", "onAdLeftApplication", "", 0);
				Log.e(TAG, "banner onAdLeftApplication");
			}
		});

		// The first load starts only after the listener is attached, so its onAdLoaded callback is
		// not missed.
		loadBanner();
	}

	/**
	 * Has an empty body, so every analytics call has no effect.
	 */
	public void analytics(String category, String action, String label, long value) {
	}

	public void loadBanner() {
		analytics("banner", "loadBanner", "", 0);
		bannerAD.loadAd(new AdRequest.Builder().build());

	}

	public void recordEvent(String buttonName) {
	}

	/**
	 * Forwards the id as the message code, so iapHandler receives it as msg.what.
	 */
	public static void jniOnPay(int id) {
		iapHandler.sendEmptyMessage(id);
	}

	public static void jniShowVideo() {
		adHandler.sendEmptyMessage(4);
	}

	/**
	 * Starts false and is set once by refreshBanner, so its background change happens only on the
	 * first show.
	 */
	protected boolean firstRefresh = false;

	public void refreshBanner() {

		if (!firstRefresh) {
			firstRefresh = true;
			// Only the first show request sets the banner background to the view's drawing-cache
			// background colour. Later show requests skip this step.
			getInstance().bannerAD.setBackgroundColor(getInstance().bannerAD.getDrawingCacheBackgroundColor());
		}

	}

	/**
	 * Starts an ACTION_VIEW intent from the activity. If no installed app can handle the URI,
	 * startActivity throws ActivityNotFoundException.
	 */
	private void openURL(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * Returns early while a request is in flight or an ad is already waiting, so repeated calls
	 * never stack duplicate requests.
	 */
	private void loadInterstitalAD() {
		if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
			Log.e(TAG, "loadInterstitalAD isLoading");
			return;
		}
		AdRequest adRequest = new AdRequest.Builder().build(); // 创建一个AdRequest,
		// 并使用build()方法返回
		interstitialAd.loadAd(adRequest); // 为interstitialAd加载这个adRequest,
		// 后面可以用isLoaded()方法
		// 来判断是否加载成功
		Log.e(TAG, "loadInterstitalAD");

	}

	public void initInterstitalAD() {
		interstitialAd = new InterstitialAd(context); // 实例化InterstitialAd
														// 插页广告
		interstitialAd.setAdUnitId(INTERSTITIAL_ID); // 设置广告单元id
		interstitialAd.setAdListener(new AdListener() { // 设置监听
			@Override
			public void onAdLoaded() {
				analytics(TAG, "onAdLoaded", "", 0);

				// Shows the ad as soon as it loads only while showInterstitialAd is true.
				// Otherwise it waits for showInterstitalAD.
				if (showInterstitialAd) {
					interstitialAd.show();
				}
				Log.e(TAG, "initInterstital onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				analytics(TAG, "onAdFailedToLoad", "", 0);
				Log.e(TAG, "initInterstital onAdFailedToLoad" + errorCode);
			}

			@Override
			public void onAdClosed() {
				// Clears the flag and preloads the next ad, so the next show request is likely to
				// find one ready.
				showInterstitialAd = false;
				loadInterstitalAD();
				analytics(TAG, "onAdClosed", "", 0);
				Log.e(TAG, "initInterstital onAdClosed");
			}

			@Override
			public void onAdOpened() {
				analytics(TAG, "onAdOpened", "", 0);
				Log.e(TAG, "initInterstital onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				analytics(TAG, "onAdLeftApplication", "", 0);
				Log.e(TAG, "initInterstital onAdLeftApplication");
			}
		});

		loadInterstitalAD();
	}

	/**
	 * When no ad is ready, nothing is shown now and the call only starts a load. No result is
	 * reported back to native code.
	 */
	public void showInterstitalAD() {
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
			Log.e(TAG, "Interstitial ad was not ready to be shown.");
		} else {
			loadInterstitalAD();
			Log.e(TAG, "Interstitial ad was not ready to be shown.  no");
		}
	}

	public void onDestroy() {
		// The null check covers lifecycle calls that arrive before initBannerAD has created the
		// banner.
		if (getInstance().bannerAD != null) {
			getInstance().bannerAD.destroy();
		}
		Log.d(TAG, "onDestroy");
	}

	public void onResume() {
		// Resumes the banner's ad refresh along with the activity.
		if (getInstance().bannerAD != null) {
			getInstance().bannerAD.resume();
		}

		Log.d(TAG, "onResume");
	}

	public void onPause() {
		// Pauses the banner while the activity is in the background.
		if (getInstance().bannerAD != null) {
			getInstance().bannerAD.pause();
		}
		Log.d(TAG, "onPause");
	}

}
