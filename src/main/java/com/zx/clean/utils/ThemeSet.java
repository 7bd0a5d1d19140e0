package com.zx.clean.utils;

import android.app.Activity;

import com.cyrolia.mobistweak.R;

public class ThemeSet {

    // Call before super.onCreate, so the views are inflated with the app's theme.
    public static void onPreCreate(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }
}
