// Stand-in for the Yandex Mobile Ads SDK's interstitial (an ad network, not rebuilt here): a load
// reports a loaded ad to the listener at once, and showing it displays nothing.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;

public class InterstitialAd {
    InterstitialAdEventListener listener;
    boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only onAdShown fires here, while the SDK also reports impression and dismissal.
     */
    public void show() {
        if (listener != null) listener.onAdShown();
    }
}
