package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for the ads SDK's app-open ad (the SDK is not served). Loads answer as MobileAds says;
 * showing reports shown, then dismissed, on the main looper.
 */
public class AppOpenAd {
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdFailedToLoad(LoadAdError loadAdError);

        public abstract void onAdLoaded(AppOpenAd ad);
    }

    public static void load(Context context, String adUnitId, AdRequest request, final AppOpenAdLoadCallback loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.onAdLoaded(new AppOpenAd()), () -> loadCallback.onAdFailedToLoad(LoadAdError.noFill()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Log.i(MobileAds.TAG, "show app-open ad on " + activity.getClass().getSimpleName());
        FullScreenContentCallback.showOnMainLooper(() -> callback);
    }
}
