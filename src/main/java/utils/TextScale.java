package utils;

import aks.zadelmuslim.Activities.Settings;

import android.content.Context;

public class TextScale {
    /**
     * The text size in sp chosen on the settings screen.
     */
    public static int getScale(Context context) {
        // Same preferences and key that the settings seek bar writes. Returns 20 until anything is
        // stored.
        return context.getSharedPreferences(Settings.PREFERENCES, Context.MODE_PRIVATE)
                .getInt(Settings.TEXT_SIZE, Settings.DEFAULT_TEXT_SIZE);
    }
}
