/*
 * Each test builds Setup, sets myColor to a known blue, opens the picker with the colour button
 * and takes the wheel and hex field from the shown dialog. The tests drive those views and then
 * check the dialog, the colour button's background and the stored myColor: a wheel touch with OK,
 * the hex and alpha inputs with the old-colour swatch, and Cancel.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The colour dialog as Setup's colour button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ColorDialogTest {
    private Setup setup;
    private AlertDialog dialog;
    private ColorWheelView wheel;
    private EditText hex;

    @Before
    public void openTheDialog() {
        Settings2.context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        setup = Robolectric.buildActivity(Setup.class).setup().get();
        // Set after Setup is built and before the click, so the dialog opens with this colour, as
        // the first hex check shows.
        Settings2.myColor = 0xFF2962FF;
        setup.findViewById(R.id.btnColor).performClick();
        // Idling lets the fragment transaction run, so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog picker = (ColorPickerDialog) setup.getSupportFragmentManager()
                .findFragmentByTag(ColorPickerDialog.TAG_COLOR_PICKER);
        dialog = (AlertDialog) picker.getDialog();
        // Looked up in the dialog, not the activity, as the picker's views live there.
        wheel = dialog.findViewById(R.id.colorWheel);
        hex = dialog.findViewById(R.id.hexEditText);
    }

    private int buttonColor() {
        // The button's background is taken to be a ColorDrawable holding the chosen colour.
        return ((ColorDrawable) setup.findViewById(R.id.btnColor).getBackground()).getColor();
    }

    private void click(int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTouchOnTheWheelPicksHueAndSaturationAndOkStoresIt() {
        assertEquals("2962FF", hex.getText().toString());
        // The wheel's right edge is full red; the colour's brightness (FF) and alpha stay.
        long now = SystemClock.uptimeMillis();
        float edge = Math.min(wheel.getWidth(), wheel.getHeight()) / 2f;
        // The touch lies exactly one radius right of the centre: dy is 0, so atan2 gives hue 0,
        // and distance over radius is exactly 1, full saturation.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                wheel.getWidth() / 2f + edge, wheel.getHeight() / 2f, 0));
        // The hex field follows the wheel through its change listener.
        assertEquals("FF0000", hex.getText().toString());
        int picked = wheel.getColor();
        assertEquals(0xFFFF0000, picked);

        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals(picked, buttonColor());
        // myColor is cleared and the store read back, so the check proves OK saved the colour and
        // did not only set the static field.
        Settings2.myColor = 0;
        SettingsStore.loadSettings();
        assertEquals(picked, Settings2.myColor);
    }

    @Test
    public void hexAlphaAndTheOldSwatchSetTheColour() {
        hex.setText("00C853");
        assertEquals(0xFF00C853, wheel.getColor());

        SeekBar alpha = dialog.findViewById(R.id.alpha);
        alpha.setProgress(55);
        // The listener is also called directly with fromUser true, as a drag reports it; progress
        // 55 gives alpha 0xC8, that is 255 - 55 = 200, so the bar measures transparency.
        shadowOf(alpha).getOnSeekBarChangeListener().onProgressChanged(alpha, 55, true);
        assertEquals(0xC800C853, wheel.getColor());

        // The old swatch brings back the colour the dialog opened with, and progress 0 matches
        // alpha FF.
        dialog.findViewById(R.id.colorOld).performClick();
        assertEquals(0xFF2962FF, wheel.getColor());
        assertEquals("2962FF", hex.getText().toString());
        assertEquals(0, alpha.getProgress());
    }

    @Test
    public void cancelClosesWithNothingConsumed() {
        int before = buttonColor();
        // An edit made before Cancel must leave the button, myColor and the fragment list
        // untouched.
        hex.setText("00C853");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(before, buttonColor());
        assertEquals(0xFF2962FF, Settings2.myColor);
        assertTrue(setup.getSupportFragmentManager().getFragments().isEmpty());
    }
}
