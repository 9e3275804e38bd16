/*
 * Shows a color wheel with new and old color previews, a hex field and an optional transparency
 * slider, and returns the picked color. The wheel holds the current value: the hex watcher and the
 * alpha slider push changes into it, and its change listener writes back to the hex field and the
 * new-color preview. getExtraArgs reads the wheel's color into the result under the same key that
 * setColor writes.
 */
package sk.soltanor.nice.analog.clock;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Dialog for picking a color from a color wheel, with optional transparency and hex input.
 */
public class ColorPickerDialog extends BaseDialog<ColorPickerDialog> {

	public static final String TAG_COLOR_PICKER = "dialogTagColorWheel";
	private static final String COLOR = "SimpleColorWheelDialogcolor";
	private static final String SHOW_ALPHA = "SimpleColorWheelDialogalpha";
	private static final String NO_HEX = "SimpleColorWheelDialognoHex";

	private ColorWheelView colorWheel;
	private EditText hexInput;
	private ImageView newColorView;
	private ImageView oldColorView;
	private SeekBar alphaSeekBar;
	private View transparencyBox;


	private final TextWatcher hexWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// The slider is inverted (progress = 255 - alpha), so the alpha goes in the top
				// byte with the hex digits below: progress 0 and "00FF00" give 0xFF00FF00. Empty
				// or non-hex text throws and leaves the wheel unchanged.
				int value = (((255 - alphaSeekBar.getProgress()) << 24) + (int) Long.parseLong(s.toString(), 16));
				colorWheel.setColor(value, false);
				newColorView.setImageDrawable(new ColorDrawable(value));
			} catch (NumberFormatException e) {
				// Error in hex format
			}
		}
	};

	/**
	 * @return a new {@link ColorPickerDialog} instance.
	 */
	public static ColorPickerDialog newInstance() {
		return new ColorPickerDialog();
	}

	@Override
	protected View createContentView(Bundle savedInstanceState) {
		View content = inflateLayout(R.layout.simpledialogfragment_color_wheel);

		colorWheel = content.findViewById(R.id.colorWheel);
		transparencyBox = content.findViewById(R.id.transparencyBox);
		alphaSeekBar = content.findViewById(R.id.alpha);
		hexInput = content.findViewById(R.id.hexEditText);
		newColorView = content.findViewById(R.id.colorNew);
		oldColorView = content.findViewById(R.id.colorOld);
		View hexLayout = content.findViewById(R.id.hexLayout);

		// Without a stored color the wheel starts at ColorWheelView.DEFAULT_COLOR, while the old
		// color falls back to 0; the old swatch is hidden in that case.
		int initialColor = getArguments().getInt(COLOR, ColorWheelView.DEFAULT_COLOR);
		int oldColor = getArguments().getInt(COLOR);

		// With alpha disabled, both colors are forced opaque, e.g. 0x00123456 becomes 0xFF123456.
		if (!getArguments().getBoolean(SHOW_ALPHA)) {
			initialColor |= 0xFF << 24;
			oldColor |= 0xFF << 24;
		}

		colorWheel.setColor(initialColor);
		newColorView.setImageDrawable(new ColorDrawable(initialColor));
		alphaSeekBar.setMax(255);
		alphaSeekBar.setProgress(255 - Color.alpha(initialColor));
		// The hex field shows only the low 24 bits; the alpha lives in the slider.
		hexInput.setText(String.format("%06X", 0xFFFFFF & initialColor));
		hexLayout.setVisibility(getArguments().getBoolean(NO_HEX) ? View.GONE : View.VISIBLE);
		oldColorView.setVisibility(getArguments().containsKey(COLOR) ? View.VISIBLE : View.GONE);
		oldColorView.setImageDrawable(new ColorDrawable(oldColor));

		final int previousColor = oldColor;
		oldColorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				colorWheel.setColor(previousColor);
				alphaSeekBar.setProgress(255 - Color.alpha(previousColor));
			}
		});
		hexInput.addTextChangedListener(hexWatcher);

		colorWheel.setOnColorChangeListener(new ColorWheelView.OnColorChangeListener() {
			@Override
			public void onColorChanged(int color) {
				// Detaching the watcher keeps this programmatic text change from being parsed and
				// pushed back into the wheel.
				hexInput.removeTextChangedListener(hexWatcher);
				hexInput.setText(String.format("%06X", 0xFFFFFF & color));
				hexInput.addTextChangedListener(hexWatcher);

				newColorView.setImageDrawable(new ColorDrawable(color));
			}
		});

		transparencyBox.setVisibility(getArguments().getBoolean(SHOW_ALPHA) ? View.VISIBLE : View.GONE);
		alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags update the wheel, so setProgress calls from the old-color swatch
				// don't re-enter it.
				if (fromUser) {
					colorWheel.setColorAlpha(255 - progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		return content;
	}

	@Override
	protected Bundle getExtraArgs(int which) {
		Bundle result = new Bundle();
		// Setup reads this back under the literal key "SimpleColorWheelDialogcolor", which must
		// stay equal to COLOR.
		result.putInt(COLOR, colorWheel.getColor());
		return result;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Width is 85% of the screen width, e.g. 1080 px gives 918 px; height wraps the
			// content.
			dialog.getWindow().setLayout((int) (getScreenWidth(getActivity()) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}


	/**
	 * Set the initial Color used when opening the dialog
	 *
	 * @param color The color, with alpha coded in the upper byte
	 */
	public ColorPickerDialog setColor(int color) {
		return setArg(COLOR, color);
	}

	/**
	 * Indicates wether the alpha setting is active, and the user can set transparency
	 */
	public ColorPickerDialog showAlpha(boolean showAlpha) {
		return setArg(SHOW_ALPHA, showAlpha);
	}

	/**
	 * Helper function to get the width of the screen
	 */
	public static int getScreenWidth(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size.x;
	}

}
