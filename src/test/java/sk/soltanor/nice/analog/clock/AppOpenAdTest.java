package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * MyApplication's app-open ads as the process lifecycle drives them. The process goes from
 * created to started once a JVM, so this class holds one test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private static void toBackgroundAndBack(ActivityController<ShowClock> clock) {
        clock.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        clock.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void appOpenAdsFollowTheForegroundAndTheCap() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<ShowClock> clock = Robolectric.buildActivity(ShowClock.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Settings2.appStarted);
        assertTrue(AdsTest.adLog().isEmpty());

        // A later foreground starts the ads SDK and asks for an app-open ad, which fills.
        MobileAds.setFillForTest(true);
        toBackgroundAndBack(clock);
        assertEquals(List.of("initialize", "load YOUR_APP_OPEN_AD_UNIT_ID"), AdsTest.adLog());

        // The next shows it on the current activity; within the interval no new ad is asked for.
        ShadowLog.clear();
        toBackgroundAndBack(clock);
        assertEquals(List.of("show app-open ad on ShowClock"), AdsTest.adLog());
        toBackgroundAndBack(clock);
        assertEquals(List.of("show app-open ad on ShowClock"), AdsTest.adLog());
    }
}
