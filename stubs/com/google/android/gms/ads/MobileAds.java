package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ads SDK's entry point (the SDK is not served). There is no ad network behind
 * it: every load answers "no fill" on the main looper, unless a test's own call to setFillForTest
 * makes loads fill; shows fail only after a test's own call to setShowFailsForTest. Each call is
 * logged under the tag "Ads".
 */
public class MobileAds {
    public static final String TAG = "Ads";
    private static boolean fill = false;
    private static boolean showFails = false;

    public static void initialize(Context context) {
        Log.i(TAG, "initialize");
    }

    /** For tests only: whether later loads fill. */
    public static void setFillForTest(boolean fill) {
        MobileAds.fill = fill;
    }

    /** For tests only: whether later shows fail. */
    public static void setShowFailsForTest(boolean showFails) {
        MobileAds.showFails = showFails;
    }

    public static boolean showFails() {
        return showFails;
    }

    /** Logs a load of adUnitId and posts its answer, filled or not, on the main looper. */
    public static void answerLoad(String adUnitId, Runnable filled, Runnable noFill) {
        Log.i(TAG, "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(fill ? filled : noFill);
    }
}
