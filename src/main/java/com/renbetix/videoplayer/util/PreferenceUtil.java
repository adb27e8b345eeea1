/*
 * Reads and writes three typed keys of the private SharedPreferences file "settings". Each
 * getInstance call wraps the application context, so callers may pass any Context, even a
 * short-lived activity. Saves use apply, which updates the shared in-memory values at once and
 * writes to disk later, so a read right after a save, such as after a theme tile tap, sees the new
 * value.
 */
package com.renbetix.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: theme index into R.array.colors, sort code 0-7 and list (true) or
 * grid (false).
 */
public class PreferenceUtil {
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The framework keeps one SharedPreferences per name, so each wrapper reads the same settings. */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context.getApplicationContext());
    }

    public int getTheme() {
        return preferences.getInt("theme", 0);
    }

    public void saveTheme(int theme) {
        preferences.edit().putInt("theme", theme).apply();
    }

    public int getSortOrder() {
        return preferences.getInt("sort_order", 0);
    }

    public void saveSortOrder(int sortOrder) {
        preferences.edit().putInt("sort_order", sortOrder).apply();
    }

    public boolean getViewType() {
        return preferences.getBoolean("view_type", true);
    }

    public void saveViewType(boolean list) {
        preferences.edit().putBoolean("view_type", list).apply();
    }
}
