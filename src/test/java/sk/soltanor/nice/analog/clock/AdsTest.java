/*
 * Robolectric tests of the interstitial path through Loading_future and of AdFrequencyCap's stored
 * load time. The before-method mutes the music stream, switches ad fill and show failure off and
 * clears the log, so each test decides when an ad fills and then checks the mute state, the ads
 * log and the next started activity.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Application app;
    private AudioManager audio;

    @Before
    public void noFill() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Muted first, so the test can see the loading screen unmute the stream.
        audio.setStreamMute(AudioManager.STREAM_MUSIC, true);
        MobileAds.setFillForTest(false);
        MobileAds.setShowFailsForTest(false);
        // Cleared so adLog sees only this test's messages.
        ShadowLog.clear();
    }

    /**
     * The messages logged under MobileAds.TAG, in order; AppOpenAdTest reads it too.
     */
    static List<String> adLog() {
        return ShadowLog.getLogsForTag(MobileAds.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call checks a new start.
     */
    private static String next(Loading_future loading) {
        return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLoadingScreenGoesOnUnmutedWithoutAnAdOrWhenAnAdIsDismissedOrFailsToShow() {
        Loading_future loading = Robolectric.buildActivity(Loading_future.class).setup().get();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(LoadFirstFromSetup.class.getName(), next(loading));

        MobileAds.setFillForTest(true);
        // With fill on, after one main-looper task the stream is muted and nothing is started;
        // idling then lets the ad show and be dismissed, which unmutes and moves on.
        loading.loadAd();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertNull(shadowOf(loading).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adLog().contains("show interstitial on Loading_future"));
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(LoadFirstFromSetup.class.getName(), next(loading));

        // A failed show must also unmute and move on to the next screen.
        MobileAds.setShowFailsForTest(true);
        loading.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(LoadFirstFromSetup.class.getName(), next(loading));
    }

    @Test
    public void theCapAllowsOneLoadAnIntervalAcrossRestarts() {
        // Every instance reads the same preferences file, so the second one, as after a restart,
        // sees the first load.
        assertTrue(new AdFrequencyCap(app).canLoadAd());
        assertFalse(new AdFrequencyCap(app).canLoadAd());

        // One millisecond beyond the interval makes the gap exceed INTERVAL_MILLIS; commit writes
        // at once, so the next instance reads it.
        app.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE).edit()
                .putLong("lastAdLoadMillis", System.currentTimeMillis() - AdFrequencyCap.INTERVAL_MILLIS - 1).commit();
        assertTrue(new AdFrequencyCap(app).canLoadAd());
    }
}
