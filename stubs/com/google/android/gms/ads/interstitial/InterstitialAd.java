package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served). Loads answer as MobileAds
 * says; showing reports shown, then dismissed, on the main looper.
 */
public class InterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.onAdLoaded(new InterstitialAd()), () -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i(MobileAds.TAG, "show interstitial on " + activity.getClass().getSimpleName());
        FullScreenContentCallback.showOnMainLooper(() -> callback);
    }
}
