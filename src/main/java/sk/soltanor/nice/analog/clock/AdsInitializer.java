package sk.soltanor.nice.analog.clock;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK once, on Settings2.context. Before that context is set, or before
 * MyApplication enables ads on the first foreground, initialize does nothing.
 */
public class AdsInitializer {
    private static boolean adsEnabled = false;
    private static boolean initialized = false;

    public static void initialize() {
        if (initialized || !adsEnabled || Settings2.context == null) {
            return;
        }
        initialized = true;
        MobileAds.initialize(Settings2.context);
    }

    public static void enableAds() {
        adsEnabled = true;
    }
}
