package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads' rewarded video, which is only declared, not used. */
public interface RewardedVideoAd {
}
