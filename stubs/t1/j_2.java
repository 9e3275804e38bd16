package t1;

/**
 * Stand-in for the ads SDK's full-screen content callback (the SDK is not served): b() when the
 * ad is dismissed, c() when it fails to show, e() when it is shown.
 */
public abstract class j_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }

    /**
     * Reports shown, then dismissed, on the main looper, to the callback set by then; or a failed
     * show, where MobileAds says shows fail.
     */
    public static void showOnMainLooper(final java.util.function.Supplier<j_2> callback) {
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        if (com.google.android.gms.ads.MobileAds.showFails()) {
            main.post(() -> callback.get().c(new a_2(0, "com.google.android.gms.ads", "The ad failed to show.")));
            return;
        }
        main.post(() -> callback.get().e());
        main.post(() -> callback.get().b());
    }
}
