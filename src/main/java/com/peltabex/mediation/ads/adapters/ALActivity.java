/*
 * Shows the AppLovin ad of the adapter whose id is in the intent, with the adapter acting as the
 * SDK's listener for the events it handles. The activity finishes once the ad is hidden or cannot
 * be shown.
 */
package com.peltabex.mediation.ads.adapters;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Shows the AppLovin ad of the adapter named in its intent, and finishes when the ad is hidden.
 */
public class ALActivity extends Activity implements AppLovinAdDisplayListener {

    private AppLovinAdAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1; when no adapter is found, the activity finishes without
        // reporting anything.
        adapter = AppLovinAdAdapter.getInstance(getIntent().getIntExtra(AppLovinAdAdapter.INSTANCE_ID, -1));
        Object ad = adapter != null ? adapter.getAd() : null;
        // An incentivized interstitial is checked first, and a plain AppLovinAd goes through the
        // static interstitial show; anything else, null included, reports a failed display and
        // finishes.
        if (ad instanceof AppLovinIncentivizedInterstitial) {
            ((AppLovinIncentivizedInterstitial) ad).show(this, adapter, adapter, this, adapter);
        } else if (ad instanceof AppLovinAd) {
            AppLovinInterstitialAd.show(this, (AppLovinAd) ad, this, adapter, adapter);
        } else {
            if (adapter != null) {
                adapter.onAdFailedToDisplay();
            }
            finish();
        }
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        // Display events are forwarded to the adapter; adHidden also finishes this activity.
        adapter.adDisplayed(ad);
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        adapter.adHidden(ad);
        finish();
    }
}
