/*
 * Application that shows app-open ads when the whole process returns to the foreground. Activity
 * lifecycle callbacks keep currentActivity pointing at the most recently started activity while no
 * ad is showing, and the process observer's onStart uses it: the first start only sets
 * Settings2.appStarted and enables ads, and later starts try to show the cached ad.
 * AppOpenAdManager holds at most one ad and treats it as usable for four hours after it loaded.
 * After each show attempt it requests a new ad only when AdFrequencyCap allows.
 */
package sk.soltanor.nice.analog.clock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Application class that initializes, loads and show ads when activities change states. */
public class MyApplication extends Application
        implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    private AppOpenAdManager appOpenAdManager;

    private Activity currentActivity;

    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Callbacks are registered before appOpenAdManager exists; no activity starts before
        // Application.onCreate returns, so onActivityStarted finds it set.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get()
                .getLifecycle()
                .addObserver(this);

        appOpenAdManager = new AppOpenAdManager();
    }




    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Update the current activity only while no ad is showing.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    /**
     * Loads only if no load is in flight and no ad under four hours old is cached; the frequency
     * cap is not checked on this path.
     */
    public void loadAd(Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    /**
     * The listener runs at once when no ad is available, or after the ad is dismissed or fails to
     * show, and not at all when an ad is already on screen.
     */
    public void showAdWithCallback(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {

        appOpenAdManager.showAdWithCallback(activity,onShowAdCompleteListener);
    }



    /** Listens for activities going into the foreground and into the background. */
    @Override
    public void onCreate(LifecycleOwner owner) {
        // The process-level overrides other than onStart only call the interface defaults, which
        // do nothing.
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    /**
     * After the default onStart runs, the first call only marks the app started and enables ads.
     * Every later call blocks this thread for 100 ms, then tries to show a cached ad on
     * currentActivity.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        AdsInitializer.initialize();
        if(Settings2.appStarted) {
            // An interruption of the sleep is ignored and the show attempt still runs.
            try {  Thread.sleep(100);  } catch (Exception e) { }
            appOpenAdManager.showAdIfAvailable(currentActivity);
        }
        else {
            Settings2.appStarted = Boolean.TRUE;
            AdsInitializer.enableAds();
        }
    }

    /** Inner class that loads and shows app open ads. */
    private class AppOpenAdManager {

        private final AdFrequencyCap frequencyCap;

        private static final String AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID";

        private AppOpenAd appOpenAd = null;

        /**
         * isLoading blocks overlapping requests; isShowingAd blocks a second show and freezes
         * currentActivity while an ad is on screen.
         */
        private boolean isLoading = false;

        private boolean isShowingAd = false;

        /**
         * Epoch milliseconds of the last successful load; 0 until then, and with appOpenAd null
         * isAdAvailable is false anyway.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {
            frequencyCap = AdFrequencyCap.getInstance(getApplicationContext());
        }


        private void showAdWithCallback(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {
            if (isShowingAd) {
                return;
            }

            if (!isAdAvailable()) {
                onShowAdCompleteListener.onComplete();
                // With no usable ad the caller continues at once, and the refill targets
                // currentActivity rather than the passed activity.
                if(frequencyCap.canLoadAd()) loadAd(currentActivity);
                return;
            }
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            onShowAdCompleteListener.onComplete();
                            // The refill after a dismissal or show failure uses the activity the
                            // ad was shown on.
                            if(frequencyCap.canLoadAd()) loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            onShowAdCompleteListener.onComplete();
                            if(frequencyCap.canLoadAd()) loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {}
                    });
            // Set before appOpenAd.show(activity), so onActivityStarted stops updating
            // currentActivity and repeat calls return early.
            isShowingAd = true;
            appOpenAd.show(activity);

        }

        /** Request an ad. */
        private void loadAd(Context context) {
            // An ad older than four hours does not count as available, so a new load proceeds and
            // replaces it on success.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, AD_UNIT_ID, request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // The four-hour window starts when the ad arrives, not when it was
                            // requested.
                            loadTime = (new Date()).getTime();

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failure only clears the flag; no retry is scheduled, so the next
                            // load waits for another show attempt or loadAd call.
                            isLoading = false;
                        }
                    });
        }



        private boolean wasLoadedWithin(long numHours) {
            // Example: 4 hours is 4 × 3,600 × 1,000 = 14,400,000 ms; an ad loaded 3 hours ago is
            // 10,800,000 ms old and still counts.
            long hoursInMillis = numHours * 3600L * 1000L;
            return (new Date()).getTime() - loadTime < hoursInMillis;
        }

        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithin(4);
        }

        void showAdIfAvailable(final Activity activity) {
            OnShowAdCompleteListener onShowAdCompleteListener = new OnShowAdCompleteListener() {
                @Override
                public void onComplete() {}
            };
            showAdWithCallback(activity,onShowAdCompleteListener);
        }
    }
}
