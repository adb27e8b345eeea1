package com.renbetix.videoplayer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: theme index into R.array.colors, sort code 0-7 and list (true) or
 * grid (false).
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final Context context;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PreferenceUtil(app);
        }
        return instance;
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
