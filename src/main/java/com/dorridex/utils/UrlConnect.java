package com.dorridex.utils;

import android.content.Context;

import com.dorridex.main.R;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The remote config: its switches, with the values the screens use until it arrives, and the
 * request that fetches it from the URL in the config_url setting.
 */
public class UrlConnect {
    public static final String WALL_TITLE = "Free Coins";

    // "" keeps the privacy dialogs open until a button is tapped; "1" takes any dismissal as consent.
    public static String isPrivacyExit = "";
    // 0 shows the check-in button and page.
    public static int is2closeCheckInPage = 0;
    public static int isshowvideo = 1;
    public static int changeNativeTopSentence = 0;
    public static String nativeTopSentence = "";
    public static int ifchangeCoinsActSentences = 0;
    public static String changeCoinsActSentences = "";
    // How the coins page's button gets coins; 0 is the default mix of wall and native ads.
    public static int apptype2load = 0;
    // Chance in 10 that the coins page opens the wall instead of native ads.
    public static int toShowAdRatio = 0;

    /**
     * Fetches the config on a background thread. A failed request keeps the current values;
     * IdKey.IfConnectJsonFinish is set last in every case.
     */
    public static void connect(Context context) {
        final String url = context.getString(R.string.config_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    setConfig(new JSONObject(read(url)));
                    IdKey.IsConnectJsonSuccess = true;
                } catch (Exception e) {
                    IdKey.IsConnectJsonSuccess = false;
                } finally {
                    IdKey.IfConnectJsonFinish = true;
                }
            }
        }).start();
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
            }
            return text.toString();
        } finally {
            connection.disconnect();
        }
    }

    // A key that the config lacks keeps its current value.
    private static void setConfig(JSONObject json) {
        isPrivacyExit = json.optString("isPrivacyExit", isPrivacyExit);
        is2closeCheckInPage = json.optInt("is2closeCheckInPage", is2closeCheckInPage);
        isshowvideo = json.optInt("isshowvideo", isshowvideo);
        changeNativeTopSentence = json.optInt("changeNativeTopSentence", changeNativeTopSentence);
        nativeTopSentence = json.optString("nativeTopSentence", nativeTopSentence);
        ifchangeCoinsActSentences = json.optInt("ifchangeCoinsActSentences", ifchangeCoinsActSentences);
        changeCoinsActSentences = json.optString("changeCoinsActSentences", changeCoinsActSentences);
        apptype2load = json.optInt("apptype2load", apptype2load);
        toShowAdRatio = json.optInt("toShowAdRatio", toShowAdRatio);
        TimeUtil.isTogotofilepath = json.optBoolean("isTogotofilepath", TimeUtil.isTogotofilepath);
        IdKey.mobvista_id = json.optString("mobvista_id", IdKey.mobvista_id);
        IdKey.mobvista_key = json.optString("mobvista_key", IdKey.mobvista_key);
        IdKey.mobvista_placementid = json.optString("mobvista_placementid", IdKey.mobvista_placementid);
        IdKey.mobvista_nativead = json.optString("mobvista_nativead", IdKey.mobvista_nativead);
        IdKey.mobvista_wallid = json.optString("mobvista_wallid", IdKey.mobvista_wallid);
        IdKey.Unity_GameID = json.optString("Unity_GameID", IdKey.Unity_GameID);
        IdKey.Unity_PlacementID = json.optString("Unity_PlacementID", IdKey.Unity_PlacementID);
    }
}
