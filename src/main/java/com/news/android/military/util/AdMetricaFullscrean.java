/*
 * Loads a Yandex Mobile Ads interstitial and, once it has loaded, stores it in the app_info
 * singleton so other code can show it later. load creates a fresh ad each time, gives it the unit
 * id and a listener, and then starts the load. Only onAdLoaded has a body; a failed load leaves
 * whatever ad app_info already holds unchanged, and the shown, dismissed, click and impression
 * callbacks do nothing.
 */
package com.news.android.military.util;

import android.content.Context;
import android.util.Log;

import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public class AdMetricaFullscrean  {
    public static void load(Context context) {
        // Declared final so the anonymous listener can capture it and hand this same instance to
        // app_info when loading finishes.
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        // The unit id comes from string resources.
        mInterstitialAd.setAdUnitId(context.getString(R.string.metrica_ads_fullscrean_id));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
                // The ad was loaded successfully; keep it so it can be shown later.
                Log.d("YANDEX_MOBILE_ADS_TAG", "ADD LOADED");
                app_info.getInstance().setFullscreanYandex(mInterstitialAd);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {

            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdDismissed() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(ImpressionData impressionData) {

            }
        });
        // The load runs asynchronously, so load returns before any ad is stored; the outcome
        // arrives later through the listener.
        mInterstitialAd.loadAd(adRequest);
    }
}
