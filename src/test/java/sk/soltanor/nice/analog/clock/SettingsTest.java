/*
 * Each test builds a fresh Setup with the application as Settings2.context and a one-second length
 * for every media source. player reads Setup's private player by reflection, and started names the
 * next intent by class or, for an implicit intent, by action and data. The tests drive the
 * brightness bar, the tick buttons, the colour choice and three buttons; a restart is played by
 * overwriting the static settings and building Setup again, so only stored values can bring them
 * back.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

/** The settings screen as the clock face opens it, and what it stores. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void appContext() {
        Settings2.context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private Setup openSetup() {
        return Robolectric.buildActivity(Setup.class).setup().get();
    }

    private static MediaPlayer player(Setup setup) throws Exception {
        // Reflection because the field is private; renaming it fails this test only when it runs.
        Field player = Setup.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(setup);
    }

    private static String started(Setup setup) {
        Intent next = shadowOf(setup).getNextStartedActivity();
        // Implicit intents have no component, so action and data are joined with a space; missing
        // data prints as "null", as the date settings check expects.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void eachControlDoesWhatItSaysAndIsKeptAfterARestart() throws Exception {
        Setup setup = openSetup();

        SeekBar brightness = setup.findViewById(R.id.seekBar1);
        brightness.setProgress(0);
        // Progress 0 gives window brightness 0.01, not 0, and the label reads " 0" with a leading
        // space.
        assertEquals(0.01f, setup.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(" 0", ((TextView) setup.findViewById(R.id.textViewProgress)).getText().toString());

        setup.findViewById(R.id.t2).performClick();
        // t2 starts a looping tick player.
        assertTrue(player(setup).isPlaying());
        assertTrue(player(setup).isLooping());
        setup.findViewById(R.id.t3).performClick();
        // The t3 player is kept in third, so the next check proves t0 stops that same player.
        MediaPlayer third = player(setup);
        assertTrue(third.isPlaying());
        setup.findViewById(R.id.t0).performClick();
        assertFalse(third.isPlaying());
        // Chosen again last, so the restart below expects ticking with sound 2.
        setup.findViewById(R.id.t3).performClick();

        setup.findViewById(R.id.radioColor).performClick();
        assertFalse(Settings2.defaultColors);

        // A restart: the process's static settings are gone, the stored ones are read back.
        Settings2.brightness = 1f;
        Settings2.tickEnabled = false;
        Settings2.tickSound = 0;
        Settings2.defaultColors = true;
        Setup again = openSetup();
        assertEquals(1, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
        assertEquals(0.01f, again.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertTrue(((RadioButton) again.findViewById(R.id.radioColor)).isChecked());
        assertTrue(Settings2.tickEnabled);
        assertEquals(2, Settings2.tickSound);
        assertTrue(player(again).isPlaying());

        // The default colour choice is stored at once: clearing the static field and loading gives
        // true again.
        again.findViewById(R.id.defaultColor).performClick();
        Settings2.defaultColors = false;
        SettingsStore.loadSettings();
        assertTrue(Settings2.defaultColors);
    }

    @Test
    public void tickingGoesOnWhenTheScreenComesBack() throws Exception {
        // Loads first so the save below changes only the tick fields.
        SettingsStore.loadSettings();
        Settings2.tickEnabled = true;
        Settings2.tickSound = 1;
        SettingsStore.saveSettings();
        ActivityController<Setup> controller = Robolectric.buildActivity(Setup.class).setup();
        assertTrue(player(controller.get()).isPlaying());
        // As on a device, a released player throws.
        shadowOf(player(controller.get())).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);

        // With ASSERT set, any call on a released player fails the test, so after pause and resume
        // a working player must be ticking.
        controller.pause().resume();
        assertTrue(player(controller.get()).isPlaying());
    }

    @Test
    public void buttonsOpenDateSettingsTheClockFaceAndTheStorePage() {
        Setup setup = openSetup();
        // timeSettingButton opens the system date settings, x the clock face, and otherApps a view
        // intent on the store's developer page.
        setup.findViewById(R.id.timeSettingButton).performClick();
        assertEquals(Settings.ACTION_DATE_SETTINGS + " null", started(setup));
        setup.findViewById(R.id.x).performClick();
        assertEquals(ShowClock.class.getName(), started(setup));
        setup.findViewById(R.id.otherApps).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/developer?id=Example+Apps",
                started(setup));
    }

    @Test
    public void todaysDateIsTitleCasedWithAFourDigitYear() {
        Setup setup = openSetup();
        CapitalizedTextClock today = setup.findViewById(R.id.today);
        // The pattern holds a four-digit year, and the 12- and 24-hour formats are the same.
        assertTrue(today.getFormat24Hour().toString().contains("yyyy"));
        assertEquals(today.getFormat12Hour(), today.getFormat24Hour());

        // setText title-cases each word: every letter but a word's first is lower-cased, and "5."
        // is left as it is.
        today.setText("MONDAY, 5. DECEMBER 2026");
        assertEquals("Monday, 5. December 2026", today.getText().toString());
    }
}
