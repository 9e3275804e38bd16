/*
 * Follows the chain of started activities from the launch intent, building each activity in turn
 * and taking the intent it starts next, until one is a ShowClock. The screens passed are recorded
 * by simple name, then the chain and the date and weekday text the face wrote are checked.
 */
package sk.soltanor.nice.analog.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The start, as a phone runs it: from the manifest's launcher activity to the clock face. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheClockFaceWithDateAndTime() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest through the package manager, so the launcher entry itself is
        // under test.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        StringBuilder screens = new StringBuilder();
        Activity activity = null;
        // Stops at the first ShowClock, subclasses such as ShowClockB included.
        while (!(activity instanceof ShowClock)) {
            // A null intent means the last screen started nothing; the message lists the screens
            // reached so far.
            assertNotNull("no screen opened after " + screens, intent);
            Class<? extends Activity> next =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(next, intent).setup().get();
            screens.append(screens.length() == 0 ? "" : " -> ").append(next.getSimpleName());
            // Lets posted or delayed work, such as starting the next screen, run before the next
            // intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(activity).getNextStartedActivity();
        }
        TextView date = activity.findViewById(R.id.dateText);
        TextView time = activity.findViewById(R.id.timeText);
        System.out.println(screens + "\n" + date.getText() + "\n" + time.getText());

        assertEquals("Loading_future -> LoadFirstFromSetup -> ShowClock", screens.toString());
        // Compared with today's date formatted here, so the check follows the run's clock and
        // default locale.
        assertEquals(new SimpleDateFormat("dd. MMMM yyyy").format(new Date()), date.getText().toString());
        // The time line ends with today's weekday name.
        assertTrue(time.getText().toString().endsWith(new SimpleDateFormat("EEEE").format(new Date())));
        assertEquals(View.VISIBLE, time.getVisibility());
    }
}
