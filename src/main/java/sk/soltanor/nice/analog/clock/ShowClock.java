package sk.soltanor.nice.analog.clock;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The clock face: AnalogClock1 with the date and time lines that it fills in each minute. The
 * saved settings are applied each time the face comes back; the alarm text shows while an alarm
 * rings, and a tap then clears it. Otherwise a tap opens Setup.
 */
public class ShowClock extends AppCompatActivity {

    /** The tick sounds of Settings2.tickSound 0..2, as Setup plays them. */
    private static final int[] TICK_SOUNDS = {R.raw.clock, R.raw.clock1, R.raw.clock2};

    private AnalogClock1 clock;
    private TextView dateText;
    private TextView timeText;
    private TextView alarmText;
    MediaPlayer player;

    public void setDateText(String text, int visibility) {
        dateText.setText(text);
        dateText.setVisibility(visibility);
    }

    public void setTimeText(String text, int visibility) {
        timeText.setText(text);
        timeText.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.show_clock);

        // The alarm opens this screen without the splash, so the context is set here too.
        Settings2.context = getApplicationContext();

        clock = findViewById(R.id.analogClock);
        dateText = findViewById(R.id.dateText);
        timeText = findViewById(R.id.timeText);
        alarmText = findViewById(R.id.alarmText);
        findViewById(R.id.clockFace).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onFaceTapped();
            }
        });
    }

    /**
     * Settings are loaded again here, so what Setup stored shows when the face comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SettingsStore.loadSettings();

        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = Settings2.brightness;
        getWindow().setAttributes(layout);

        int color = Settings2.defaultColors ? Color.WHITE : Settings2.myColor;
        dateText.setTextColor(color);
        timeText.setTextColor(color);

        clock.alarmEnabled = Settings2.alarmSet;
        clock.getHourAngle(Settings2.alarmTime);

        if (Settings2.alarmActive) {
            alarmText.setText(Settings2.alarmText);
            alarmText.setVisibility(View.VISIBLE);
        }

        if (Settings2.tickEnabled) {
            player = MediaPlayer.create(this, TICK_SOUNDS[Settings2.tickSound]);
            player.setLooping(true);
            player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    private void onFaceTapped() {
        if (Settings2.alarmActive) {
            Settings2.alarmActive = false;
            alarmText.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(this, Setup.class));
        }
    }
}
