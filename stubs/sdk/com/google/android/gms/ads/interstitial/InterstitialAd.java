// Stand-in for the Google Mobile Ads SDK's interstitial (an ad network, not rebuilt here): a load
// hands a new ad to the callback at once, and showing it displays nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        // This never calls onAdFailedToLoad, unlike the SDK, whose load is asynchronous and can
        // fail.
        callback.onAdLoaded(new InterstitialAd());
    }

    public void show(Activity activity) {
    }
}
