package com.dorridex.utils;

public class TimeUtil {
    // Set from the remote config: when true, the list screens' buttons open the Permission page
    // (and from there the file manager) instead of the ads.
    public static boolean isTogotofilepath = false;
}
