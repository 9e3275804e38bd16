/*
 * Tests of ShowClock and AnalogClock1 under Robolectric. The before-method resets the static
 * Settings2 fields these tests change, reads the stored settings back into them and gives every
 * media source a one-second length for the shadow player. Most tests save settings, build a face
 * through showClock and check its window, views and player; the last two build AnalogClock1
 * directly to check the hour angle and measuring.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ClockFaceTest {

    @Before
    public void freshSettings() {
        Settings2.context = RuntimeEnvironment.getApplication();
        // Static fields outlive a test, so these are reset before the stored settings are read.
        Settings2.alarmActive = false;
        Settings2.layoutVariant = 0;
        SettingsStore.loadSettings();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private ShowClock showClock() {
        // setup runs onCreate through onResume, so onResume's loadSettings has run before the face
        // is returned.
        ShowClock clock = Robolectric.buildActivity(ShowClock.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return clock;
    }

    @Test
    public void savedSettingsReachTheClockFace() {
        Settings2.brightness = 0.3f;
        Settings2.defaultColors = false;
        Settings2.myColor = 0xFF00C853;
        Settings2.alarmSet = true;
        Settings2.alarmTime = 450;
        Settings2.tickEnabled = true;
        Settings2.tickSound = 2;
        SettingsStore.saveSettings();
        // Changed after saving, so the 0.3 checked below can only come from onResume reading the
        // store.
        Settings2.brightness = 1f;

        ShowClock face = showClock();

        assertEquals(0.3f, face.getWindow().getAttributes().screenBrightness, 0.0001f);
        TextView date = face.findViewById(R.id.dateText);
        assertEquals(0xFF00C853, date.getCurrentTextColor());
        assertEquals(0xFF00C853, ((TextView) face.findViewById(R.id.timeText)).getCurrentTextColor());
        assertTrue(((AnalogClock1) face.findViewById(R.id.analogClock)).alarmEnabled);
        // tickSound 2 selects the third tick sound, and onResume created and started its player.
        assertTrue(face.player.isPlaying());
        assertTrue(face.player.isLooping());
        // alarmActive was reset to false, so the alarm line stays hidden.
        assertEquals(View.GONE, face.findViewById(R.id.alarmText).getVisibility());
    }

    @Test
    public void aTapClearsARingingAlarmAndOtherwiseOpensSetup() {
        Settings2.alarmText = "Wake up";
        SettingsStore.saveSettings();
        // The alarm text comes through the store, while alarmActive is set directly, as a ringing
        // alarm would leave it.
        Settings2.alarmActive = true;
        ShowClock face = showClock();
        TextView alarm = face.findViewById(R.id.alarmText);
        assertEquals(View.VISIBLE, alarm.getVisibility());
        assertEquals("Wake up", alarm.getText().toString());

        View clockFace = face.findViewById(R.id.clockFace);
        // The first tap only clears the alarm and starts no screen.
        clockFace.performClick();
        assertFalse(Settings2.alarmActive);
        assertEquals(View.GONE, alarm.getVisibility());
        assertNull(shadowOf(face).getNextStartedActivity());

        // With the alarm cleared, the next tap opens Setup.
        clockFace.performClick();
        assertEquals(Setup.class.getName(), shadowOf(face).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void layoutVariantOpensShowClockBWhichFillsItsLines() {
        Settings2.layoutVariant = 1;
        // layoutVariant 1 makes LoadFirstFromSetup start ShowClockB.
        LoadFirstFromSetup splash = Robolectric.buildActivity(LoadFirstFromSetup.class).setup().get();
        assertEquals(ShowClockB.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // ShowClockB takes all of ShowClock's behaviour, so its date line is filled as well.
        ShowClock face = Robolectric.buildActivity(ShowClockB.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(((TextView) face.findViewById(R.id.dateText)).getText().toString().isEmpty());
    }

    @Test
    public void hourAngleTakesOneTwelveHoursOff() {
        AnalogClock1 clock = new AnalogClock1(RuntimeEnvironment.getApplication(), null);
        // The expected values fit half a degree per unit with 720 taken off past twelve hours: 450
        // gives 225, and 800 gives (800 - 720) / 2 = 40.
        assertEquals(225f, clock.getHourAngle(450), 0.001f);
        assertEquals(40f, clock.getHourAngle(800), 0.001f);
    }

    /** The dial's placeholder is 400 x 400 px. A clock made in code measures as one inflated. */
    @Test
    public void measureShrinksOnlyForLessSpaceAndHandsTurnAboutTheCentre() {
        AnalogClock1 clock = new AnalogClock1(RuntimeEnvironment.getApplication());
        // At most 300 by 500 is less than the 400 px dial in width, so both sides shrink to 300
        // and the clock stays square.
        clock.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(300, clock.getMeasuredWidth());
        assertEquals(300, clock.getMeasuredHeight());

        // At most 800 by 600 leaves room in both directions, so the clock keeps its own 400 px
        // instead of taking the space offered.
        clock.measure(MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(600, MeasureSpec.AT_MOST));
        assertEquals(400, clock.getMeasuredWidth());
        assertEquals(400, clock.getMeasuredHeight());

        clock.layout(0, 0, 400, 400);
        // After layout the dial fills the whole view.
        assertEquals(new Rect(0, 0, 400, 400), clock.dialDrawable.getBounds());
        Rect hour = clock.hourDrawable.getBounds();
        assertEquals(200, hour.centerX());
        // The hand's centre column is the view's centre, and its part above the centre is four
        // times the part below, within 1 px, so it turns about a point near its tail.
        assertEquals(200 - hour.top, 4 * (hour.bottom - 200), 1);
    }
}
