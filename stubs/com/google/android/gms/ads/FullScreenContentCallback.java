package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's full-screen content callback (the SDK is not served).
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    /**
     * Reports shown, then dismissed, on the main looper, to the callback set by then; or a failed
     * show, where MobileAds says shows fail.
     */
    public static void showOnMainLooper(final java.util.function.Supplier<FullScreenContentCallback> callback) {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (MobileAds.showFails()) {
            main.post(() -> callback.get().onAdFailedToShowFullScreenContent(new AdError(0, "com.google.android.gms.ads", "The ad failed to show.")));
            return;
        }
        main.post(() -> callback.get().onAdShowedFullScreenContent());
        main.post(() -> callback.get().onAdDismissedFullScreenContent());
    }
}
