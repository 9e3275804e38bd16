/*
 * Settings screen for the clock: a brightness slider, tick-sound radio buttons, a choice between
 * default and custom colors with a color wheel, and buttons that open the system date settings or
 * the clock face. Each change is written into the static Settings2 fields and saved through
 * SettingsStore right away, while onCreate, onStart and onResume reload them. A looping
 * MediaPlayer plays the chosen tick sound, and startMusic stops and releases any existing player
 * before making a new one.
 */
package sk.soltanor.nice.analog.clock;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Setup extends AppCompatActivity implements
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, ResultDialog.DialogResultListener {

	private MediaPlayer player;
	private TextView progressText;
	RadioButton colorRadio;
	RadioButton defaultRadio;
	int selectedColor = android.graphics.Color.BLACK;

	private FirebaseAnalytics mFirebaseAnalytics;

	ImageButton timeSettingButton;
	ImageButton colorButton;
	ImageButton closeButton;


	SeekBar brightnessSeekBar;
	private GestureDetector gestureObject;

	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.1F);



    /**
     * Updates the color button preview and stores the color as the custom color; the radio choice
     * between default and custom colors is not changed here.
     */
    private void applyColor(int color) {
        selectedColor = color;
        colorButton.setBackgroundColor(selectedColor);
        Settings2.myColor = selectedColor;
        saveSettings();
    }

	private void useDefaultColors(){
		Settings2.defaultColors = true;
		saveSettings();
	}

	private void useCustomColors(){
		Settings2.defaultColors = false;
		saveSettings();
	}

	/**
	 * Only an OK from the color picker is handled; the color sits under the picker's COLOR key,
	 * spelled out here as a literal. Any other tag or button returns false.
	 */
	public boolean onDialogResult(String dialogTag, int which, Bundle args) {
		if (which != DialogInterface.BUTTON_POSITIVE) {

			return false;
		}
		switch (dialogTag) {
			case ColorPickerDialog.TAG_COLOR_PICKER:
				applyColor(args.getInt("SimpleColorWheelDialogcolor"));
				return true;
		}
		return false;
	}

	public void startMusic(){
		stopMusic();
		// tickSound 0, 1 and 2 pick the clock, clock1 and clock2 sounds; looping keeps the tick
		// going until stopMusic.
		switch (Settings2.tickSound) {
			case 0:
				player = MediaPlayer.create(this, R.raw.clock);

				break;
			case 1:
				player = MediaPlayer.create(this, R.raw.clock1);

				break;
			case 2:
				player = MediaPlayer.create(this, R.raw.clock2);

				break;

		}
			player.setLooping(true);
		if (player.isPlaying() != true){
			player.start();
		}
	}

	/**
	 * A player that is currently playing gets stopped, and any player is released. Exceptions from
	 * the player are swallowed.
	 */
	public void stopMusic(){
		try {
			if (player != null) {
				if (player.isPlaying() == true) {
					player.stop();
				}
				player.release();
			}
		}catch (Exception e){

		}
	}

	public void openDateSettings(){
		Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
		startActivity(intent);
	}

	public void saveSettings(){
		SettingsStore.saveSettings();
	}

	public void openClockFace(){
		Intent m = new Intent(Setup.this,ShowClock.class);
		m.putExtra("key", android.R.attr.value);
		startActivity(m);
	}

	/**
	 * Only the close and time buttons arrive here; the color button and both color radios get this
	 * listener replaced right after it is registered, since a view keeps just its last click
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		v.startAnimation(buttonClick);
		if (v.getId() == (R.id.x)){
			openClockFace();
		}

		if (v.getId() == (R.id.timeSettingButton)){
			openDateSettings();
		}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gestureObject = new GestureDetector(this, this);
		gestureObject.setOnDoubleTapListener(this);

		// The title feature must be requested before setContentView, and settings must be loaded
		// before Settings2 is read below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setup);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SettingsStore.loadSettings();

		// Same sound mapping as startMusic; the player is prepared here but started only by
		// onResume when ticking is enabled.
		switch (Settings2.tickSound) {
			case 0:
				player = MediaPlayer.create(this, R.raw.clock);

				break;
			case 1:
				player = MediaPlayer.create(this, R.raw.clock1);

				break;
			case 2:
				player = MediaPlayer.create(this, R.raw.clock2);

				break;

		}
		player.setLooping(true);

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		WindowManager.LayoutParams layout = getWindow().getAttributes();
		layout.screenBrightness = Settings2.brightness;
		getWindow().setAttributes(layout);
		// Stored brightness is a 0..1 fraction and the slider shows percent, e.g. 0.45 becomes 45.
		int progress2 = (int) (Settings2.brightness *100);

		timeSettingButton = findViewById(R.id.timeSettingButton);
		timeSettingButton.setOnClickListener(this);
		colorButton = findViewById(R.id.btnColor);
		colorButton.setBackgroundColor(Settings2.myColor);
		colorButton.setOnClickListener(this);
		colorButton.setOnClickListener(new View.OnClickListener(){
			public void onClick (View view){
				showHsvWheel(view);
			}
		});
		colorRadio = findViewById(R.id.radioColor);
		if (Settings2.defaultColors == true) {
			colorRadio.setChecked(false);
		} else {
			colorRadio.setChecked(true);
		}
		colorRadio.setOnClickListener(this);
		colorRadio.setOnClickListener(new View.OnClickListener(){
			public void onClick (View view){
				useCustomColors();
			}
		});
		defaultRadio = findViewById(R.id.defaultColor);
		if (Settings2.defaultColors == true) {
			defaultRadio.setChecked(true);
		} else {
			defaultRadio.setChecked(false);
		}
		defaultRadio.setOnClickListener(this);
		defaultRadio.setOnClickListener(new View.OnClickListener(){
			public void onClick (View view){
				useDefaultColors();
			}
		});
		closeButton = findViewById(R.id.x);
		closeButton.setOnClickListener(this);

		brightnessSeekBar = findViewById(R.id.seekBar1);
		brightnessSeekBar.setProgress(0);
		// The max is set before the real progress so a value like 45 falls inside the slider's
		// range; the listener is attached last, so this setup does not trigger a save.
		brightnessSeekBar.setMax(100);
		brightnessSeekBar.setProgress(progress2);
		brightnessSeekBar.setOnSeekBarChangeListener(this);

		progressText = findViewById(R.id.textViewProgress);
		progressText.setText(" " + progress2);

	}

	public boolean onSingleTapConfirmed(MotionEvent arg0) {


		return true;
	}

	public boolean onDoubleTap(MotionEvent arg0) {
		return true;
	}

	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return true;
	}

	public boolean onDown(MotionEvent arg0) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
						   float velocityY) {
		return true;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * The player is released only when ticking is enabled and it is playing; onResume then makes a
	 * new one.
	 */
	protected void onPause() {
		super.onPause();
		try {
			if (player != null) {
				if (player.isPlaying() == true && Settings2.tickEnabled == true) {
					player.stop();
					player.release();
					player = null;
				}
			}
		}catch (Exception e){

		}

	}

	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		progressText.setText(" " + progress);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Progress 0 is raised to 1, so the lowest brightness applied and stored is 0.01 while the
		// label still shows 0; progress 45 gives 0.45.
		if (progress == 0){progress = 1;}
		lp.screenBrightness = progress / 100f;


		getWindow().setAttributes(lp);

		Settings2.brightness = lp.screenBrightness;
		// Every slider step saves the preferences.
		SettingsStore.saveSettings();
	}

	public void onRadioButtonClicked(View view) {
		boolean checked = ((RadioButton) view).isChecked();

		// t0 turns ticking off and stops the sound; t1, t2 and t3 turn it on with sounds 0, 1 and
		// 2. tickEnabled changes only when the tapped radio ends up checked.
		switch(view.getId()) {
			case R.id.t0:
				if (checked){ Settings2.tickEnabled = false; }
				Settings2.tickSound = 0;
				stopMusic();
				saveSettings();
				break;
			case R.id.t1:
				if (checked){ Settings2.tickEnabled = true; }
				Settings2.tickSound = 0;
				startMusic();
				saveSettings();
				break;
			case R.id.t2:
				if (checked){ Settings2.tickEnabled = true; }
				Settings2.tickSound = 1;
				startMusic();
				saveSettings();
				break;
			case R.id.t3:
				if (checked){ Settings2.tickEnabled = true; }
				Settings2.tickSound = 2;
				startMusic();
				saveSettings();
				break;

		}
	}

	protected void onResume() {
		super.onResume();
		// Settings are reloaded first so the stored tick choice decides whether a player is made
		// or restarted here; player errors are ignored.
		SettingsStore.loadSettings();
		try {
			if (player == null && Settings2.tickEnabled == true) {
				startMusic();
			}
			if (player != null) {
				if (player.isPlaying() != true && Settings2.tickEnabled == true) {
					player.start();
				}
			}
		}catch (Exception e){

		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
							float distanceY) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {

		return true;
	}

	public void onStart() {
		super.onStart();
		SettingsStore.loadSettings();
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStop() {
		super.onStop();

	}

	protected void onDestroy() {
		super.onDestroy();
		// Releases the tick player when the activity is destroyed.
		stopMusic();
	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public boolean onTouchEvent(MotionEvent me) {
		// Touches go to the gesture detector, whose callbacks only consume the events, and then to
		// the normal activity handling.
		gestureObject.onTouchEvent(me);
		return super.onTouchEvent(me);
	}

	public void showHsvWheel (View v){

		// The picker opens with the saved custom color and the alpha slider enabled; its result
		// arrives in onDialogResult under TAG_COLOR_PICKER.
		ColorPickerDialog.newInstance()
				.setColor(Settings2.myColor)
				.showAlpha(true)
				.show(this, ColorPickerDialog.TAG_COLOR_PICKER);
	}


	public void showOtherApps(View v){
		Intent viewIntent =
				new Intent("android.intent.action.VIEW",
						Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"));
		startActivity(viewIntent);
	}

}
