package com.dorridex.utils;

/**
 * Ids and flags shared by the screens. The ad ids are replaced by the remote config.
 */
public class IdKey {
    // Set by UrlConnect: the request has ended, and whether it brought a config.
    public static volatile boolean IfConnectJsonFinish = false;
    public static volatile boolean IsConnectJsonSuccess = false;

    // True when today's check-in has not been paid yet.
    public static boolean If2CheckInGetCoins = false;
    // Number of installed packages at the last count.
    public static int AppNumbers = 0;
    // Value of the install marker "ISWOJWOAP" before any install reward was paid.
    public static int HadInstalledApp = 0;

    public static String Unity_GameID = "YOUR_UNITY_GAME_ID";
    public static String Unity_PlacementID = "YOUR_UNITY_PLACEMENT_ID";

    public static String mobvista_id = "YOUR_MINTEGRAL_APP_ID";
    public static String mobvista_key = "YOUR_MINTEGRAL_APP_KEY";
    public static String mobvista_placementid = "YOUR_MINTEGRAL_PLACEMENT_ID";
    public static String mobvista_nativead = "0";
    public static String mobvista_wallid = "YOUR_MINTEGRAL_WALL_UNIT_ID";
}
