package sk.soltanor.nice.analog.clock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Allows an ad load only when INTERVAL_MILLIS have passed since the last allowed one. The time of
 * that load is kept in the app's preferences, so the cap holds across restarts.
 */
public class AdFrequencyCap {
    static final long INTERVAL_MILLIS = 60 * 60 * 1000L;
    private static final String LAST_LOAD = "lastAdLoadMillis";
    private static AdFrequencyCap instance;

    private final SharedPreferences prefs;

    AdFrequencyCap(Context context) {
        prefs = context.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);
    }

    public static synchronized AdFrequencyCap getInstance(Context context) {
        if (instance == null) {
            instance = new AdFrequencyCap(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Each true answer counts as a load and starts the next interval.
     */
    public boolean canLoadAd() {
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(LAST_LOAD, 0) < INTERVAL_MILLIS) {
            return false;
        }
        prefs.edit().putLong(LAST_LOAD, now).apply();
        return true;
    }
}
