/*
 * Robolectric tests for the home-screen widgets and the alarm broadcast. The first test builds a
 * widget from each of three provider classes. It checks each clock's background colour and that a
 * tap starts LoadFirstFromSetup. The second test sends AlarmReceiver two broadcasts, one with the
 * screen on and one with it off. It checks the alarm flag and the wake lock each time, then opens
 * the started ShowClock to find the saved alarm text.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.AnalogClock;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetAndAlarmTest {

    @Test
    public void eachWidgetShowsItsClockOnTheBackgroundAndATapOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each row pairs a provider class with its layout, so rows are Object[] and need the casts
        // below.
        Object[][] providers = {{MyWidgetProvider.class, R.layout.widget_layout},
                {MyWidgetProviderSimple.class, R.layout.widget_simple_layout},
                {MyWidgetProviderSmall.class, R.layout.widget_small_layout}};
        for (Object[] provider : providers) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) provider[0], (int) provider[1]);
            View widget = widgets.getViewFor(id);
            AnalogClock clock = widget.findViewById(R.id.AnalogClock0);
            // The exact ARGB value is required, and the background must be a ColorDrawable or the
            // cast fails.
            assertEquals(0xff033512, ((ColorDrawable) clock.getBackground()).getColor());

            widget.findViewById(R.id.base_layout).performClick();
            assertEquals(LoadFirstFromSetup.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAlarmWakesAnOffScreenAndBringsUpTheClockFaceWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // The context is set before any SettingsStore call, and the text is saved so the clock
        // face built later can read it.
        Settings2.context = app;
        SettingsStore.loadSettings();
        Settings2.alarmText = "Meeting";
        SettingsStore.saveSettings();
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);

        shadowOf(power).setIsInteractive(true);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // Broadcasts are delivered on the main looper, so it must idle before the receiver's
        // effects can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings2.alarmActive);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Draining the first started activity leaves the later check to see only what the
        // screen-off alarm opened.
        shadowOf(app).getNextStartedActivity();

        // Clearing the flag makes the next assertion prove the second broadcast set it again.
        Settings2.alarmActive = false;
        shadowOf(power).setIsInteractive(false);
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Settings2.alarmActive);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The wake lock must be released once 61 seconds of looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowClock.class.getName(), opened.getComponent().getClassName());
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking requires both flags to be set while allowing any others.
        assertEquals(task, opened.getFlags() & task);
        ShowClock face = Robolectric.buildActivity(ShowClock.class, opened).setup().get();
        assertEquals(View.VISIBLE, face.findViewById(R.id.alarmText).getVisibility());
        assertEquals("Meeting", ((TextView) face.findViewById(R.id.alarmText)).getText().toString());
    }
}
