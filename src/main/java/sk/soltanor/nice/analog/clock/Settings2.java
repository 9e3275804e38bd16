package sk.soltanor.nice.analog.clock;

import android.content.Context;

/**
 * Process-wide settings shared through static fields. SettingsStore fills them and writes them
 * back, and context must be set first.
 */
public class Settings2 {
    /**
     * A boxed Boolean, null until loaded.
     */
    static Boolean alarmSet;
    static long alarmTimeMillis;
    static long alarmTime;
    static String alarmText;
    static int alarmHour;
    static int alarmMinute;
    static Boolean alarmActive = false;



    static float brightness;
    static boolean tickEnabled;
    static int tickSound;
    static int dialStyle;
    static int secondHandStyle;

    static int myColor;

    static Boolean defaultColors;

    static String prefsNote;

    static Context context;

    /**
     * 0 opens ShowClock after the splash, any other value ShowClockB.
     */
    static int layoutVariant = 0;
    /**
     * Set on the app's first foreground.
     */
    static Boolean appStarted = false;
}
