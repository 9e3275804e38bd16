package v1;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import t1.j_2;

/**
 * Stand-in for the ads SDK's app-open ad (the SDK is not served). Loads answer as MobileAds says;
 * showing reports shown, then dismissed, on the main looper.
 */
public class a_2 {
    private j_2 callback;

    /** The load callback: a() on failure, b() with the loaded ad. */
    public abstract static class a_3 {
        public abstract void a(t1.k_2 loadAdError);

        public abstract void b(a_2 ad);
    }

    public static void c(Context context, String adUnitId, AdRequest request, final a_3 loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.b(new a_2()), () -> loadCallback.a(t1.k_2.noFill()));
    }

    public void d(j_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Log.i(MobileAds.TAG, "show app-open ad on " + activity.getClass().getSimpleName());
        j_2.showOnMainLooper(() -> callback);
    }
}
