/*
 * Shows and stores the user's display choices: three on/off switches, a text size and one of two
 * fonts, each written to the "settings" preferences as soon as it changes. Other code reads the
 * choices back through getFontPath, the TEXT_SIZE key or the static switch fields, and applies
 * size and font to a view tree with applyTextSize and applyFont. The static switch fields stay
 * null until onCreate has run and then point at the views of the latest screen created.
 */
package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen. Its switches stay reachable through the static fields once the screen has
 * been opened; every choice is kept in the "settings" preferences.
 */
public class Settings extends AppCompatActivity {
    public static final String PREFERENCES = "settings";
    public static final String TEXT_SIZE = "text_size";
    public static final int DEFAULT_TEXT_SIZE = 20;
    /**
     * Smallest size in sp. The seek bar's progress is the size minus this, so the default 20 sits
     * at progress 6 and progress 0 means 14.
     */
    private static final int MIN_TEXT_SIZE = 14;
    private static final String FONT = "font";
    /**
     * Indexed by the stored font number, which the radio group only ever writes as 0 or 1.
     */
    private static final String[] FONT_PATHS = {"fonts/Amiri-Regular.ttf", "fonts/Lateef-Regular.ttf"};

    public static CompoundButton nextZekrSwitch;
    public static CompoundButton nextZekrVibrateSwitch;
    public static CompoundButton soundSwitch;

    private SharedPreferences preferences;

    /**
     * Walks the tree depth first. Every TextView, and so every subclass such as a Button, gets the
     * size in sp, and nested groups are entered recursively.
     */
    public static void applyTextSize(ViewGroup layout, int size) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            } else if (child instanceof ViewGroup) {
                applyTextSize((ViewGroup) child, size);
            }
        }
    }

    public static void applyFont(ViewGroup layout, Typeface font) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            } else if (child instanceof ViewGroup) {
                applyFont((ViewGroup) child, font);
            }
        }
    }

    /**
     * With nothing stored yet, the index is 0 and the first path is returned.
     */
    public static String getFontPath(Context context) {
        return FONT_PATHS[context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getInt(FONT, 0)];
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * Sets the stored state (false when the key is absent) before attaching the listener, so
     * showing the screen writes nothing; each later toggle writes the new state at once.
     */
    private CompoundButton keptSwitch(int id, final String key) {
        CompoundButton button = findViewById(id);
        button.setChecked(preferences.getBoolean(key, false));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.edit().putBoolean(key, isChecked).apply();
            }
        });
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        nextZekrSwitch = keptSwitch(R.id.next_zekr_switch, "next_zekr");
        nextZekrVibrateSwitch = keptSwitch(R.id.vibrate_switch, "vibrate");
        soundSwitch = keptSwitch(R.id.sound_switch, "sound");

        // The progress is set before the listener is attached, so opening the screen does not
        // rewrite the stored size.
        SeekBar textSize = findViewById(R.id.text_size);
        textSize.setProgress(preferences.getInt(TEXT_SIZE, DEFAULT_TEXT_SIZE) - MIN_TEXT_SIZE);
        textSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preferences.edit().putInt(TEXT_SIZE, progress + MIN_TEXT_SIZE).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        RadioGroup font = findViewById(R.id.font);
        // A stored 0 checks the first font and anything else checks the second. The check comes
        // before the listener for the same reason as the seek bar.
        font.check(preferences.getInt(FONT, 0) == 0 ? R.id.font_amiri : R.id.font_lateef);
        font.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                preferences.edit().putInt(FONT, checkedId == R.id.font_amiri ? 0 : 1).apply();
            }
        });
    }
}
