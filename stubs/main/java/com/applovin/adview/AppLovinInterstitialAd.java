/*
 * Stand-in for the AppLovin ad SDK, which is an ad service and is not rebuilt here: it has only
 * the members AppLovinAdAdapter and ALActivity call. See the README.
 */
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

/**
 * Shows an ad: it is displayed, and a video starts playing. What the user does with the ad on
 * screen comes through click() and close().
 */
public class AppLovinInterstitialAd {
    private static AppLovinAd ad;
    private static AppLovinAdDisplayListener displayListener;
    private static AppLovinAdClickListener clickListener;
    private static AppLovinAdVideoPlaybackListener videoListener;
    private static AppLovinAdRewardListener rewardListener;

    /**
     * The activity is ignored and nothing is drawn; AppLovin shows the ad on screen.
     */
    public static void show(Activity activity, AppLovinAd ad, AppLovinAdDisplayListener displayListener,
                            AppLovinAdClickListener clickListener, AppLovinAdVideoPlaybackListener videoListener) {
        show(ad, displayListener, clickListener, videoListener, null);
    }

    static void show(AppLovinAd ad, AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener,
                     AppLovinAdVideoPlaybackListener videoListener, AppLovinAdRewardListener rewardListener) {
        AppLovinInterstitialAd.ad = ad;
        AppLovinInterstitialAd.displayListener = displayListener;
        AppLovinInterstitialAd.clickListener = clickListener;
        AppLovinInterstitialAd.videoListener = videoListener;
        AppLovinInterstitialAd.rewardListener = rewardListener;
        displayListener.adDisplayed(ad);
        if (ad.isVideoAd()) {
            videoListener.videoPlaybackBegan(ad);
        }
    }

    /**
     * The user clicks the ad on screen.
     */
    public static void click() {
        clickListener.adClicked(ad);
    }

    /**
     * The user closes the ad on screen, having watched all of a video or not.
     */
    public static void close(boolean fullyWatched) {
        if (ad.isVideoAd()) {
            // Percent viewed is fixed here: 100 or 50.
            videoListener.videoPlaybackEnded(ad, fullyWatched ? 100 : 50, fullyWatched);
        }
        if (rewardListener != null && fullyWatched) {
            rewardListener.userRewardVerified(ad, Collections.emptyMap());
        }
        AppLovinAd hidden = ad;
        ad = null;
        displayListener.adHidden(hidden);
    }
}
