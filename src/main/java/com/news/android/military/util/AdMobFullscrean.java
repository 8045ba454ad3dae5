/*
 * Loads an AdMob interstitial using the unit id from string resources and records the result in
 * the app_info singleton. A successful load stores the ad. A failed load logs the error and stores
 * null, so any earlier ad is dropped after a failed load.
 */
package com.news.android.military.util;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.news.android.military.R;
import com.news.android.military.profile_info.app_info;

public class AdMobFullscrean {
    public static void load(Context context){
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // InterstitialAd.load is static and asynchronous, so the callback runs after this method
        // has returned.
        InterstitialAd.load(context,context.getString(R.string.admob_fullscrean_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                app_info.getInstance().setFullscreanAdMob(interstitialAd);
                Log.i("TAG", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                app_info.getInstance().setFullscreanAdMob(null);
            }
        });
    }
}
