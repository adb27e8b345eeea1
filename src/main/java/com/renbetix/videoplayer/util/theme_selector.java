/*
 * Looks up the style for the saved theme index and sets it on the activity, which has effect only
 * if called before the activity inflates its views. An index outside 0 to 5 throws
 * ArrayIndexOutOfBoundsException.
 */
package com.renbetix.videoplayer.util;

import android.app.Activity;

import com.renbetix.videoplayer.R;

/**
 * Sets the style of the saved theme; one style for each entry of R.array.colors.
 */
public class theme_selector {
    private static final int[] STYLES = {R.style.Theme0, R.style.Theme1, R.style.Theme2, R.style.Theme3, R.style.Theme4, R.style.Theme5};

    public void theme(Activity activity) {
        activity.setTheme(STYLES[PreferenceUtil.getInstance(activity).getTheme()]);
    }
}
