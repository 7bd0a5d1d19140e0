package com.cyrolia.mobistweak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.utils.AdManager;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.TimeUtil;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBNativeHandler;
import com.squareup.picasso.PicassoProvider;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.VideoAdActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app's screens in Robolectric, with the process-wide state that the app keeps in
 * static fields set back to its start values before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;

    @Before
    public void resetApp() {
        app = RuntimeEnvironment.getApplication();
        IdKey.IfConnectJsonFinish = false;
        IdKey.IsConnectJsonSuccess = false;
        IdKey.If2CheckInGetCoins = false;
        UrlConnect.isPrivacyExit = "";
        UrlConnect.is2closeCheckInPage = 0;
        UrlConnect.isshowvideo = 1;
        UrlConnect.changeNativeTopSentence = 0;
        UrlConnect.ifchangeCoinsActSentences = 0;
        UrlConnect.apptype2load = 0;
        UrlConnect.toShowAdRatio = 0;
        TimeUtil.isTogotofilepath = false;
        AdManager.getAdManagerInstance(app).getAdlist().clear();
        ReflectionHelpers.<List<?>>getStaticField(MBNativeHandler.class, "served").clear();
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
        // Runs each AsyncTask's background work at once; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android creates the manifest's providers; Robolectric leaves Picasso's to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> ActivityController<T> controller(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void wait(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    protected void install(String packageName, String label, int versionCode, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    protected void installUserApps(int count) {
        for (int i = 0; i < count; i++) {
            install("org.example.app" + i, "App " + i, 1, false);
        }
    }

    // The campaigns reach the app as AdManager loads them from the Mintegral stand-in.
    protected void loadAds(Campaign... campaigns) {
        MBNativeHandler.serve(campaigns);
        AdManager.getAdManagerInstance(app).initialMintegral(app);
    }

    protected static Campaign campaign(String name, double rating) {
        return new Campaign(name, null, null, rating);
    }

    // As the app lists do at their start, so that a video ad loads.
    protected static void initUnityAds() {
        UnityAds.initialize(RuntimeEnvironment.getApplication(), IdKey.Unity_GameID, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
            }
        });
    }

    // The ad service drops out while the page holds a loaded video: its show fails, and so does the
    // load that follows.
    protected static void failVideoShow(Activity page) {
        ReflectionHelpers.setStaticField(UnityAds.class, "initialized", false);
        ReflectionHelpers.<IUnityAdsShowListener>getField(page, "showListener")
                .onUnityAdsShowFailure(IdKey.Unity_PlacementID, null, "no connection");
    }

    // Watches the video ad that the page showed, as Android runs it: the page pauses, the video screen
    // that the page started opens and is closed with a tap, then the page resumes.
    protected void watchVideo(ActivityController<?> page) {
        page.pause();
        Intent intent = nextStarted();
        assertEquals(VideoAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VideoAdActivity> video = Robolectric.buildActivity(VideoAdActivity.class, intent).setup();
        ((ViewGroup) video.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        video.pause();
        page.resume();
        idle();
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("MQPOSJKAQK", Activity.MODE_PRIVATE);
    }

    protected void setCoins(int coins) {
        prefs().edit().putInt("POEAOSAKO", coins).commit();
    }

    protected int coins() {
        return prefs().getInt("POEAOSAKO", -1);
    }

    // The next screen that the app started, or null.
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected String nextStartedName() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    // Each row of the screen's list as the list's adapter binds it.
    protected static List<View> rows(View root) {
        RecyclerView list = root.findViewById(R.id.recycleview);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // Title of the latest AppCompat alert dialog.
    protected static String dialogTitle() {
        return text(latestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }
}
