/*
 * Copies the shared static fields of Settings2 to and from one private SharedPreferences file,
 * using stored key names that differ from the field names. Settings2.context must be set before
 * either method runs.
 */
package sk.soltanor.nice.analog.clock;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {

    public static void saveSettings(){

        SharedPreferences prefs1 = Settings2.context.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs1.edit();
        // putBoolean unboxes the Boolean fields, so alarmSet and defaultColors must be non-null,
        // as loadSettings leaves them.
        editor.putBoolean("alarmIsSet",  Settings2.alarmSet);
        editor.putLong("alarmTimeInMillis",  Settings2.alarmTimeMillis);
        editor.putLong("casAlarmu",  Settings2.alarmTime);
        editor.putInt("casAlarmuHour",  Settings2.alarmHour);
        editor.putInt("casAlarmuMinute",  Settings2.alarmMinute);
        editor.putString("casAlarmuText",  Settings2.alarmText);


        editor.putFloat("brightness",  Settings2.brightness);
        editor.putBoolean("tick",  Settings2.tickEnabled);
        editor.putInt("tickN",  Settings2.tickSound);
        editor.putInt("dial",  Settings2.dialStyle);
        editor.putInt("secn",  Settings2.secondHandStyle);


        editor.putBoolean("defaultColors", Settings2.defaultColors);
        editor.putInt("myColor",  Settings2.myColor);

        editor.putString("prefsNote",  Settings2.prefsNote);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following loadSettings sees the new values.
        editor.apply();
    }

    public static void loadSettings(){

        SharedPreferences prefs1 = Settings2.context.getSharedPreferences("sk.soltanor.MyClockPrefs", Context.MODE_PRIVATE);

        Settings2.alarmSet = prefs1.getBoolean("alarmIsSet", false);
        Settings2.alarmTimeMillis = prefs1.getLong("alarmTimeInMillis", 0);
        Settings2.alarmTime = prefs1.getLong("casAlarmu", 0);
        Settings2.alarmText = prefs1.getString("casAlarmuText", "ALARM");

        // First-run defaults: brightness 0.45 (slider 45), dial 1, second-hand style 2, ticking
        // off and an opaque custom color.
        Settings2.brightness = prefs1.getFloat("brightness", 0.45f);
        Settings2.tickEnabled = prefs1.getBoolean("tick", false);
        Settings2.tickSound = prefs1.getInt("tickN", 0);
        Settings2.dialStyle = prefs1.getInt("dial", 1);
        Settings2.secondHandStyle = prefs1.getInt("secn", 2);

        Settings2.defaultColors = prefs1.getBoolean("defaultColors", true);
        Settings2.myColor = prefs1.getInt("myColor", 0xFFEAE111);

        Settings2.prefsNote = prefs1.getString("prefsNote", " ");

    }

}
