/*
 * Keeps one process-wide instance that holds the native ad campaigns and their handler, and opens
 * the offer wall. initialMintegral reads the ids in IdKey when it is called. If the remote config
 * has already replaced those ids, the new ones are used. Each loaded campaign is appended to the
 * list that getAdlist returns. The wall methods are static and need no instance.
 */
package com.dorridex.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.MBOfferWallActivity;
import com.mbridge.msdk.out.MBridgeSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the process's Mintegral native ads and opens the offer wall.
 */
public class AdManager {
    private static AdManager adManager;

    private final List<Object> adlist = new ArrayList<>();
    private MBNativeHandler mvNativeHandler;

    /**
     * Creates the single instance on the first call. The method is synchronized, so two threads
     * making the first call at the same time still share one instance.
     */
    public static synchronized AdManager getAdManagerInstance(Context context) {
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Returns the field itself, so callers see campaigns that load later and can add entries of
     * their own. The element type is Object, so entries are not always campaigns.
     */
    public List<Object> getAdlist() {
        return adlist;
    }

    /**
     * Stays null until initialMintegral has run.
     */
    public MBNativeHandler getMvNativeHandler() {
        return mvNativeHandler;
    }

    // Starts the SDK with the current ids and adds the native campaigns it loads to the ad list.
    public void initialMintegral(Context context) {
        MBridgeSDK.init(context, IdKey.mobvista_id, IdKey.mobvista_key);
        mvNativeHandler = new MBNativeHandler(IdKey.mobvista_placementid, IdKey.mobvista_nativead);
        mvNativeHandler.setAdListener(new MBNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns) {
                // Each load appends to the list and never clears it, so a second load adds to the
                // earlier campaigns.
                adlist.addAll(campaigns);
            }

            @Override
            public void onAdLoadError(String message) {
                Log.w("AdManager", "Mintegral native ads: " + message);
            }
        });
        // The listener is set before load, so the result of this load reaches the list.
        mvNativeHandler.load();
    }

    public static void openWall(Activity activity) {
        // Uses the default title WALL_TITLE.
        openWall(activity, UrlConnect.WALL_TITLE);
    }

    public static void openWall(Activity activity, String title) {
        MBOfferWallActivity.open(activity, IdKey.mobvista_wallid, title);
    }

    /**
     * Opens the same wall as openWall(activity), with the default title.
     */
    public static void openNewWall(Activity activity) {
        openWall(activity);
    }
}
