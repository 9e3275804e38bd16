package g2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import t1.j_2;

/**
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served). Loads answer as MobileAds
 * says; showing reports shown, then dismissed, on the main looper.
 */
public class a_2 {
    private j_2 callback;

    public static void b(Context context, String adUnitId, AdRequest request, final b_2 loadCallback) {
        MobileAds.answerLoad(adUnitId, () -> loadCallback.b(new a_2()), () -> loadCallback.a(t1.k_2.noFill()));
    }

    public void c(j_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        Log.i(MobileAds.TAG, "show interstitial on " + activity.getClass().getSimpleName());
        j_2.showOnMainLooper(() -> callback);
    }
}
