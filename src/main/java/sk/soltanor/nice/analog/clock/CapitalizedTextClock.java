/*
 * A TextClock that shows the current locale's full date pattern, widened to a four-digit year when
 * needed, and rewrites each text it receives so the first letter and every letter after a space
 * are uppercase and all others lowercase.
 */
package sk.soltanor.nice.analog.clock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

@SuppressLint("AppCompatCustomView")
public class CapitalizedTextClock extends TextClock {
    public CapitalizedTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLocalizedFormat();
    }


    private void applyLocalizedFormat() {
        SimpleDateFormat dateFormat = (SimpleDateFormat)
                DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        String fullPattern = dateFormat.toLocalizedPattern();

        // Every y becomes yyyy, so a pattern whose year is a single y ends up showing four digits.
        if (!fullPattern.contains("yyyy")) {
            fullPattern = fullPattern.replace("y", "yyyy"); // Insert 4-digit year
        }

        // Both formats get the same pattern, so the date looks the same whether the device uses
        // 12- or 24-hour time.
        setFormat12Hour(fullPattern);
        setFormat24Hour(fullPattern);
    }

    @Override
    protected void onAttachedToWindow() {

        try {
            super.onAttachedToWindow();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void setText(CharSequence text, BufferType type)
    {
        try {
            // Example: "hello WORLD" becomes "Hello world" here, then the space at index 5
            // uppercases index 6, giving "Hello World"; empty or null text throws and is passed on
            // unchanged.
            text = String.valueOf(text.charAt(0)).toUpperCase()+text.subSequence(1,text.length()).toString().toLowerCase();
            int index = 0;
            for (int i = 0;i<text.length();i++) {
                String single = String.valueOf(text.charAt(i));
                if(single.contains(" ")) {
                    index=i+1;
                    String cap_char = String.valueOf(text.charAt(index)).toUpperCase();
                    text = text.subSequence(0, index) + cap_char + text.subSequence(index + 1, text.length()).toString().toLowerCase();
                }
            }
        } catch (Exception ignored) {

        }
        super.setText(text, type);
    }
}
