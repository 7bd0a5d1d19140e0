package com.dorridex.data;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app lists show it; the lists sort these by app name.
 */
public class AppInfo implements Comparable<AppInfo> {
    public String appName;
    public String pkgName;
    public Drawable appIcon;
    public String size;

    @Override
    public int compareTo(AppInfo other) {
        return appName.compareToIgnoreCase(other.appName);
    }
}
