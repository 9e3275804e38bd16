/*
 * Application that shows app-open ads when the process resumes, muting the music stream while one
 * is on screen. onCreate registers for activity callbacks, initializes the Mobile Ads SDK and
 * observes the process lifecycle. The ON_RESUME handler waits 100 ms on a Handler, then either
 * sets AppSettings.appStarted on the first resume or asks AppOpenAdManager to show its cached ad
 * on currentActivity. The manager holds at most one ad, usable for four hours after loading, and
 * requests a new one after every show or missed show with no frequency cap.
 */
package sk.soltanor.nice.analog.clock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

/** Application class that initializes, loads and show ads when activities change states. */
public class MyApplication_test extends Application
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAdManager appOpenAdManager;

    private Activity currentActivity;

    public interface OnShowAdCompleteListener {
        void onComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);
        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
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

    private void muteAudio() {
        AudioManager audioMan = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));// Mute this sucker.
        audioMan.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
    private void unmuteAudio() {
        AudioManager audioMan = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
        audioMan.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /** Listens for activities going into the foreground and into the background. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResumeState() {
        // The no-argument Handler uses the calling thread's Looper, so the runnable runs on the
        // thread that delivered ON_RESUME.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentActivity is read when the runnable fires, so an activity started during
                // the delay is the one used; on the first resume nothing is shown.
                if(AppSettings.appStarted) appOpenAdManager.showAdIfAvailable(currentActivity);
                else AppSettings.appStarted = Boolean.TRUE;
            }
        }, 100);
        // This reset happens immediately, before the delayed runnable runs.
        ShowClock.skipAdOnResume=false;
    }


    /** Inner class that loads and shows app open ads. */
    private class AppOpenAdManager {

        private static final String LOG_TAG = "AppOpenAdManager";

        private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

        private AppOpenAd appOpenAd = null;
        private boolean isLoading = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        /** Request an ad. */
        private void loadAd(Context context) {
            // Skips the request while one is in flight or while an ad under four hours old is
            // cached; a stale ad is replaced once a new one loads.
            if (isLoading || isAdAvailable()) {
                return;
            }
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, AD_UNIT_ID, request,
                    1,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoading = false;
                            // Freshness is measured from this moment, the load callback, not from
                            // the request.
                            loadTime = (new Date()).getTime();
                            Log.e(LOG_TAG, "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Failure only clears the flag, letting the next show attempt request
                            // again.
                            isLoading = false;
                            Log.e(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }


        private boolean wasLoadedWithin(long numHours) {
            // Example: numHours 4 gives 14,400,000 ms, so an ad loaded 5 hours ago, 18,000,000 ms
            // old, is not available.
            long hoursInMillis = numHours * 3600L * 1000L;
            return (new Date()).getTime() - loadTime < hoursInMillis;
        }

        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithin(4);
        }

        /**
         * Passes a no-op listener, so the ON_RESUME path has nothing to run after the ad.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAdWithCallback(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onComplete() {
                        }
                    });
        }

        private void showAdWithCallback(Activity activity, OnShowAdCompleteListener onShowAdCompleteListener) {

            // A call while an ad is on screen returns without running the listener or loading.
            if (isShowingAd) {
                return;
            }

            // With no usable ad the listener runs at once and a load starts on the passed
            // activity, so the next resume can show it.
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onComplete();
                loadAd(activity);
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
                            // Unmuting follows the listener in both exit paths, so the stream is
                            // restored whether the ad was dismissed or failed to show.
                            unmuteAudio();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            onShowAdCompleteListener.onComplete();
                            unmuteAudio();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }
                    });
            // isShowingAd is set and audio muted before appOpenAd.show(activity), so
            // onActivityStarted leaves currentActivity alone and a repeat call returns early.
            isShowingAd = true;
            muteAudio();
            appOpenAd.show(activity);

        }
    }
}
