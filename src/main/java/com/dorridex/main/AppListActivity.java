/*
 * Lists the user's installed non-system apps and surrounds the list with a coin counter, a daily
 * check-in entry and several ad entry points. onCreate starts Unity Ads and reads the coin
 * balance, then builds the views, scans packages on a background task and polls the config flags
 * in IdKey before setting up Mintegral and possibly opening the check-in page. The coin balance
 * and the check-in dates share one private SharedPreferences file, used by initialCoins,
 * increaseCoins and ifOpenCheckInPage. The top bar buttons choose between a Mintegral native
 * campaign, a loaded Unity placement and an AdManager wall, while static flags in TimeUtil and
 * UrlConnect steer navigation.
 */
package com.dorridex.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.adapter.AppListAdapter;
import com.dorridex.data.AppInfo;
import com.dorridex.utils.AdManager;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.TimeUtil;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.Campaign;
import com.tuyenmonkey.mkloader.MKLoader;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Most view fields are filled by initial() and stay null if it throws; later callers such as
 * onResume catch the exceptions this causes.
 */
public class AppListActivity extends AppCompatActivity {

    /**
     * Filled on a worker thread by getAppList and given to the adapter when LoadApp finishes; the
     * same list object was already passed to the adapter's constructor.
     */
    private ArrayList<AppInfo> appList;
    private AppListAdapter appListAdapter;
    private RecyclerView recyclerView;
    /**
     * Starts unclickable and is enabled only when the adapter reports a non-zero mode through
     * Checkbox2changebtn.
     */
    private Button applist_bottom_btn;
    private MKLoader mkLoader;
    private ImageButton coin;
    private TextView coin_num;
    private RelativeLayout coin_layout;
    private ImageButton checkin_btn;

    private ImageButton privacy_btn,whole_privacy_btn;
    private GifImageView gifImageView;

    private Button pleasegetgerms_btn;
    private RelativeLayout empty_apps_layout;
    private ImageButton help;

    /**
     * Created on the main thread in check2GoCheckInPage; it stays null when initial() throws,
     * since both run in the same try block.
     */
    private Handler waitConnectionFinish_Handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        AdManager.getAdManagerInstance(AppListActivity.this);
        // The two try blocks are independent: a failure while starting ads or reading coins still
        // lets the views be built, but an exception in initial() also skips check2GoCheckInPage
        // and with it the config polling.
        try {
            initialAd();
            initialCoins();
        }catch (Exception e){
        }

        try {
            initial();
            check2GoCheckInPage();
        }catch (Exception e){
        }
    }

    // Stops the config polling and a pending check-in launch with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a failed initial() in onCreate, which leaves the handler
        // uncreated.
        if (waitConnectionFinish_Handler != null)
            waitConnectionFinish_Handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-reads the stored balance each time the screen resumes; if initial() failed,
            // coin_num is null and the exception is swallowed.
            initialCoins();
            // onResume already runs on the main thread, so this Runnable runs at once instead of
            // being queued.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coin_num.setText(String.valueOf(hadcoins));
                }
            });
        }catch (Exception e){
        }
    }

    private void check2GoCheckInPage(){
        // This writes today's date at once, so on a later launch the same day it returns false
        // even if the page was never shown. The flag keeps a due check-in until the page pays it.
        IdKey.If2CheckInGetCoins |= ifOpenCheckInPage();
        // Must exist before waitConnectionFinish runs, because all its delayed work is posted
        // through it.
        waitConnectionFinish_Handler = new Handler();
        waitConnectionFinish();
    }

    // Polls until the remote config request has finished, then sets up Mintegral and the check-in page
    private void waitConnectionFinish(){
        if (IdKey.IfConnectJsonFinish){
            if (!IdKey.IsConnectJsonSuccess){
                // When the config request finished without success, these fixed strings are
                // written into IdKey's Mintegral fields before initialMintegral is called.
                IdKey.mobvista_id = "YOUR_MINTEGRAL_APP_ID";
                IdKey.mobvista_key = "YOUR_MINTEGRAL_APP_KEY";
                IdKey.mobvista_placementid = "YOUR_MINTEGRAL_PLACEMENT_ID";
                IdKey.mobvista_nativead = "0";
                IdKey.mobvista_wallid = "YOUR_MINTEGRAL_WALL_UNIT_ID";
            }
            AdManager.getAdManagerInstance(this).initialMintegral(this);
            // A value of 0 in is2closeCheckInPage keeps the check-in feature on; the button was
            // hidden in initial() and is shown only here.
            if (UrlConnect.is2closeCheckInPage == 0)
                if (checkin_btn != null)
                    checkin_btn.setVisibility(View.VISIBLE);
            // The launch waits one second and checks both flags again then; request code 1 is what
            // onActivityResult matches to play the coin animation.
            waitConnectionFinish_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IdKey.If2CheckInGetCoins && UrlConnect.is2closeCheckInPage == 0)
                        startActivityForResult(new Intent(AppListActivity.this, CheckInPage.class),1);
                }
            },1000);
        }else {
            // The Handler is created on the main thread, so each 200 ms poll runs there. Polling
            // goes on for as long as the finish flag stays false and the screen is not destroyed.
            waitConnectionFinish_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitConnectionFinish();
                }
            },200);
        }
    }

    // Returns true once per calendar day and records the check-in date
    private boolean ifOpenCheckInPage(){
        // The same private file holds the coin balance under POEAOSAKO, so both features share one
        // store.
        SharedPreferences spf = getSharedPreferences("MQPOSJKAQK", Context.MODE_PRIVATE);
        boolean open = false;
        String today ;
        String thismonth;
        String thistime_day = "";
        String thistime_month = "";
        // LKLSAJO counts check-in days as a string, and the default -1 means the key was never
        // written.
        String checkintime = spf.getString("LKLSAJO","-1");
        SharedPreferences.Editor editor = spf.edit();
        try {
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so on 5 March this gives month "2" and day "5"; the
            // pair is compared as strings against the stored JDAOP and NONSAK.
            thismonth = String.valueOf(calendar.get(Calendar.MONTH));
            today = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }catch (Exception e){
            // If the calendar lookup throws, both parts become "0"; a real day of month is never
            // 0, so this pair cannot equal a stored real date.
            thismonth = "0";
            today = "0";
        }
        if (!checkintime.isEmpty()){
            if (!checkintime.equals("-1")){
                thistime_day = spf.getString("JDAOP", "-1");
                thistime_month = spf.getString("NONSAK", "-1");
                // Only a stored day and month equal to today's return false, and nothing is
                // written then, so repeat calls on the same day leave the count untouched.
                if (thistime_day.equals(today) && thistime_month.equals(thismonth)) {
                    return false;
                } else {
                    try {
                        // Example: a stored "4" becomes "5"; a stored value that is not a number
                        // restarts the count at "0".
                        editor.putString("LKLSAJO", String.valueOf(Integer.valueOf(checkintime) + 1));
                    }catch (Exception e){
                        editor.putString("LKLSAJO", "0");
                    }
                    open = true;
                    editor.putString("NONSAK",thismonth);
                    editor.putString("JDAOP",today);
                    // ISWOJWOAP records IdKey.HadInstalledApp with each new check-in day.
                    editor.putInt("ISWOJWOAP", IdKey.HadInstalledApp);
                    editor.apply();
                }
            }else {
                // Key never written: the count starts at 0 and today is recorded, the same four
                // entries the other write branches store.
                open = true;
                editor.putString("LKLSAJO", "0");
                editor.putString("NONSAK",thismonth);
                editor.putString("JDAOP",today);
                editor.putInt("ISWOJWOAP", IdKey.HadInstalledApp);
                editor.apply();
            }
        }else {
            open = true;
            editor.putString("LKLSAJO","0");
            editor.putString("NONSAK",thismonth);
            editor.putString("JDAOP",today);
            editor.putInt("ISWOJWOAP", IdKey.HadInstalledApp);
            editor.apply();
        }

        // True exactly when one of the three write branches ran.
        return open;
    }

    private PopupMenu mPopupMenu;
    private void initialAd(){
        loadUnity();
    }

    private boolean isUnityAdLoaded = false;

    /**
     * In-memory copy of the POEAOSAKO balance; initialCoins and increaseCoins refresh it and
     * onResume shows it.
     */
    private int hadcoins = 0;

    private void initialCoins(){
        SharedPreferences spf = getSharedPreferences("MQPOSJKAQK",Context.MODE_PRIVATE);
        hadcoins = spf.getInt("POEAOSAKO",0);
        // Writing 0 back only when the read gives 0 creates the key on first run and never touches
        // a positive balance.
        if (hadcoins == 0){
            SharedPreferences.Editor editor = spf.edit();
            editor.putInt("POEAOSAKO",hadcoins);
            editor.apply();
        }
    }

    /**
     * Synchronized on the activity, and it adds to the stored value rather than to hadcoins, so
     * calls stack: a stored 10 plus calls of 5 and 3 leaves 18. A failure before apply leaves the
     * stored balance unchanged.
     */
    private synchronized void increaseCoins(final int coins){
        try {
            SharedPreferences spf = getSharedPreferences("MQPOSJKAQK",Context.MODE_PRIVATE);
            hadcoins = spf.getInt("POEAOSAKO",0) + coins;
            SharedPreferences.Editor editor = spf.edit();
            editor.putInt("POEAOSAKO",hadcoins);
            editor.apply();
        }catch (Exception e){}
    }

    // Initialize Unity Ads; the placement is loaded once initialization completes
    private void loadUnity(){
        // The third argument turns test mode off; UnityAdsListener then requests the placement
        // once initialisation finishes.
        UnityAds.initialize(getApplicationContext(), IdKey.Unity_GameID, false, new UnityAdsListener());
    }

    /**
     * Keeps isUnityAdLoaded in step with the placement: true after a load and false after a failed
     * one, so the top bar buttons know whether UnityAds.show may be called.
     */
    private IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            isUnityAdLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            isUnityAdLoaded = false;
        }
    };

    /**
     * Both the failure and completion paths end in a new load request, so another ad is fetched
     * after each show attempt.
     */
    private IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
            // The failed ad is gone: until the next one loads, a click falls back to the wall.
            isUnityAdLoaded = false;
            UnityAds.load(IdKey.Unity_PlacementID, loadListener);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
            // A shown ad is used up; the next one is requested when the show completes.
            isUnityAdLoaded = false;
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            } else {
            }
            // Reloads whatever the completion state; no coins are added on this path.
            UnityAds.load(IdKey.Unity_PlacementID,loadListener);
        }
    };

    /**
     * Loads the placement only after initialisation succeeds; on failure nothing is loaded,
     * isUnityAdLoaded stays false, and taps fall back to AdManager.openWall.
     */
    private class UnityAdsListener implements IUnityAdsInitializationListener {
        @Override
        public void onInitializationComplete() {
            UnityAds.load(IdKey.Unity_PlacementID,loadListener);
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        }
    }

    private void initial(){
        // The three top views get their ad and navigation handlers from mainTopLayout.
        mainTopLayout(this, findViewById(R.id.top_main_1), findViewById(R.id.top_main_2), findViewById(R.id.top_main_3));
        appList = new ArrayList<AppInfo>();
        applist_bottom_btn = findViewById(R.id.applist_btn);
        mkLoader = findViewById(R.id.mkloader);
        coin = findViewById(R.id.c);
        coin_num = findViewById(R.id.coins);
        coin_layout = findViewById(R.id.top_right_coins_layout);
        checkin_btn = findViewById(R.id.check_in);
        gifImageView = findViewById(R.id.coins_gif);
        privacy_btn = findViewById(R.id.privacy_btn);
        whole_privacy_btn = findViewById(R.id.whole_privacy_btn);
        empty_apps_layout = findViewById(R.id.empty_apps_layout_id);
        pleasegetgerms_btn = findViewById(R.id.pleasegetgerms_btn);
        help = findViewById(R.id.help);

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the help button and aligned right; every menu item
                // click is consumed by returning true.
                mPopupMenu = new PopupMenu(AppListActivity.this,v);
                mPopupMenu.getMenuInflater().inflate(R.menu.mainhelp,mPopupMenu.getMenu());
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.start:
                                break;
                        }
                        return true;
                    }
                });
                mPopupMenu.setGravity(Gravity.RIGHT);
                mPopupMenu.show();
            }
        });
        pleasegetgerms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
            }
        });
        privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Click listeners already run on the main thread, so this wrapper shows the
                    // dialog at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPolicyMobSDK(AppListActivity.this);
                        }
                    });
                }catch (Exception e){}
            }
        });
        whole_privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogWholePolicy(AppListActivity.this);
                        }
                    });
                }catch (Exception e){}
            }
        });
        applist_bottom_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // While TimeUtil.isTogotofilepath is set, the Permission screen comes first;
                    // otherwise LoadingToGetCoins opens, and CoinsActivity is the target if
                    // starting it throws.
                    if (TimeUtil.isTogotofilepath){
                        startActivity(new Intent(AppListActivity.this, Permission.class));
                    }else {
                        try {
                            startActivity(new Intent(AppListActivity.this, LoadingToGetCoins.class));
                        }catch (Exception e){
                            startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
                        }
                    }
                }catch (Exception e){
                    startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
                }
            }
        });

        // Disabled until the adapter's callback below reports a non-zero mode.
        applist_bottom_btn.setClickable(false);

        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
            }
        });
        coin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
            }
        });
        // Hidden until waitConnectionFinish sees that the config request finished with check-in
        // enabled.
        checkin_btn.setVisibility(View.GONE);
        checkin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the automatic launch, this starts CheckInPage without a request code, so
                // its result never reaches onActivityResult and no coin animation plays.
                if (UrlConnect.is2closeCheckInPage == 0){
                    startActivity(new Intent(AppListActivity.this, CheckInPage.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else {
                    startActivity(new Intent(AppListActivity.this, CoinsActivity.class));
                }
            }
        });

        // A mode of 0 disables the bottom button and restores its default label and background;
        // any other value enables it with the alternate label and background.
        appListAdapter = new AppListAdapter(AppListActivity.this, appList, new Checkbox2changebtn() {
            @Override
            public void change(int mode) {
                if (mode == 0){
                    applist_bottom_btn.setClickable(false);
                    applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom_0));
                    applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist));
                }else {
                    applist_bottom_btn.setClickable(true);
                    applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom));
                    applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist_blue));
                }
            }
        });

        recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(appListAdapter);
        // The package scan runs off the main thread, and onPostExecute then sorts and shows the
        // list.
        new LoadApp().execute("");
    }

    private void playCoinsGif(){
        // Created on the main thread, so both posted Runnables already run there; the animation
        // appears after 500 ms and hides 800 ms later, 1.3 s after the call.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppListActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gifImageView.setBackgroundResource(R.drawable.getcoin);
                        gifImageView.setVisibility(View.VISIBLE);
                    }
                });
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppListActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gifImageView.setVisibility(View.GONE);
                            }
                        });
                    }
                },800);
            }
        },500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the automatic check-in launch uses request code 1; the page must return
            // RESULT_OK with GifKEY 1, and a missing extra reads as 0.
            if (requestCode == 1 && resultCode == RESULT_OK){
                if (data != null){
                    int GifKEY = data.getIntExtra("GifKEY",0);
                    if (GifKEY == 1){
                        playCoinsGif();
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Each of the three views gets a click handler, and all three divert to the Permission screen
     * while TimeUtil.isTogotofilepath is set.
     */
    public void mainTopLayout(final Context context,View leftBar, View rightTopBar, View rightBottomBar){
        leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isTogotofilepath){
                    context.startActivity(new Intent(context,Permission.class));
                }else {
                    AdManager.openNewWall(AppListActivity.this);
                }
            }
        });
        rightTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isTogotofilepath){
                    context.startActivity(new Intent(context,Permission.class));
                }else {
                    // Priority for both right-hand views: a Mintegral native campaign opens
                    // ShapeCornerActivity, then a loaded Unity ad is shown, and otherwise the
                    // AdManager wall opens.
                    if (isHaveMobNativeAd()){
                        Intent toShapes = new Intent(context, ShapeCornerActivity.class);
                        toShapes.putExtra("istoshowsmall",true);
                        context.startActivity(toShapes);
                    }else {
                        if (isUnityAdLoaded){
                            UnityAds.show(AppListActivity.this, IdKey.Unity_PlacementID, new UnityAdsShowOptions(), showListener);
                        }else {
                            AdManager.openWall(AppListActivity.this);
                        }
                    }
                }
            }
        });
        rightBottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeUtil.isTogotofilepath){
                    context.startActivity(new Intent(context,Permission.class));
                }else {
                    if (isHaveMobNativeAd()){
                        Intent toShapes = new Intent(context, ShapeCornerActivity.class);
                        // The bottom view passes istoshowsmall as false, the only difference from
                        // the top view's handler.
                        toShapes.putExtra("istoshowsmall",false);
                        context.startActivity(toShapes);
                    }else{
                        if (isUnityAdLoaded){
                            UnityAds.show(AppListActivity.this, IdKey.Unity_PlacementID, new UnityAdsShowOptions(), showListener);
                        }else {
                            AdManager.openWall(AppListActivity.this);
                        }
                    }
                }
            }
        });
    }

    /**
     * True as soon as any element of AdManager's list is a Mintegral Campaign; an empty list gives
     * false.
     */
    private boolean isHaveMobNativeAd(){
        List ad = AdManager.getAdManagerInstance(this).getAdlist();
        boolean found = false;
        for (Object o: ad){
            if (o instanceof Campaign){
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Reads the activity's own preferences file from getPreferences, not the MQPOSJKAQK file; a
     * missing JCDBCNCL, or any value of zero or below, counts as a first time.
     */
    private boolean isFirstTime(){
        SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
        int number = 0;
        try {
            number = sharedPreferences.getInt("JCDBCNCL",0);
        }catch (Exception e){
        }
        return number <= 0;
    }

    /**
     * Shows the Mintegral disclosure text from resources; both buttons only close the dialog.
     */
    private void showDialogPolicyMobSDK(Context context){
        try {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        }catch (Exception e){}
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.appalertdialogemail);
        builder.setTitle("PROMINENT DISCLOSURE FOR INSTALLED APPLICATION INFORMATION WITH MINTEGRAL SDK");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_mint_sdk));
        // A null isPrivacyExit is set to "" first so the isEmpty check cannot throw; an empty
        // value makes the dialog non-cancelable, so only the two buttons close it.
        if (UrlConnect.isPrivacyExit == null)
            UrlConnect.isPrivacyExit = "";
        if (UrlConnect.isPrivacyExit.isEmpty())
            builder.setCancelable(false);
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        });
        builder.show();
    }

    /**
     * Same structure and cancelable rule as showDialogPolicyMobSDK, with the general privacy text.
     */
    private void showDialogWholePolicy(Context context){
        try {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        }catch (Exception e){}
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.appalertdialogemail);
        builder.setTitle("Privacy Policy");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_text));
        if (UrlConnect.isPrivacyExit == null)
            UrlConnect.isPrivacyExit = "";
        if (UrlConnect.isPrivacyExit.isEmpty())
            builder.setCancelable(false);
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        });
        builder.show();
    }

    /**
     * Runs on LoadApp's worker thread and appends to appList directly, so the UI must not read the
     * list before onPostExecute.
     */
    private void getAppList() {
        DecimalFormat decimalFormat=new DecimalFormat("#.##");
        PackageManager packageManager = getPackageManager();
        // Flags of 0 ask for no extra package details; only the label, icon, name and version code
        // are read below.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo: packageInfos) {

            int flags = packageInfo.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {  // non-system apps only
                AppInfo info = new AppInfo();
                info.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                info.pkgName = packageInfo.packageName;
                info.appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                try {
                    // The size string comes from versionCodeToSize and the "#.##" format: a
                    // version code of 123 gives "3.2", and a result formatted as "0" is shown as
                    // "1"; if this throws, size keeps AppInfo's default.
                    info.size = decimalFormat.format(versionCodeToSize(packageInfo.versionCode));
                    if (info.size.equals("0"))
                        info.size = "1";
                }catch (Exception e){
                }
                // This app's own package, and any package whose name contains com.google., is
                // skipped after its AppInfo is built.
                if (info.pkgName.equals(getPackageName()) || info.pkgName.contains("com.google.")){
                    continue;
                }else {
                    appList.add(info);
                }
            }
        }
    }

    // Derives a display "size" from the version code; values above 6.0 fall back to 1
    public double versionCodeToSize(int value){
        // base is value % 5 (0 to 4) and the last digit of value / 10 becomes the tenths.
        // Examples: 7 gives 2 + 0.2 = 2.2; 45 gives 0 + 0.4, which grows by a tenth to 0.44
        // because it is a two-digit value; 123 gives 3 + 0.2 = 3.2.
        double base = value % 5;
        int tens = value / 10;
        if (tens == 0){
            double result = base + base / 10.0;
            return (result > 6.0) ? 1 : result;
        }
        // 10.0F makes this a float division, so results carry tiny errors such as 3.2000000029,
        // which the "#.##" format in getAppList rounds away.
        double result = base + tens % 10 / 10.0F;
        if (tens / 10 == 0){
            double adjusted = result + result / 10.0;
            return (adjusted > 6.0) ? 1 : adjusted;
        }
        return (result > 6.0) ? 1 : result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Callback from AppListAdapter to this screen; initial() shows how the mode value is read.
     */
    public interface Checkbox2changebtn{
        void change(int mode);
    }

    /**
     * doInBackground fills appList and returns null; onPostExecute runs on the main thread to
     * update the views.
     */
    private class LoadApp extends AsyncTask<String, Void, String>{

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // Collections.sort needs AppInfo to be Comparable, and the order comes from its
                // compareTo; an exception here leaves the loader showing.
                Collections.sort(appList);
                // Five apps or fewer show the empty-state layout alongside the list, and more only
                // hide the loader; with 3 user apps, empty_apps_layout becomes visible but the 3
                // rows still reach the adapter.
                if (appList.size() <= 5) {
                    try {
                        empty_apps_layout.setVisibility(View.VISIBLE);
                        mkLoader.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                } else
                    mkLoader.setVisibility(View.GONE);
                appListAdapter.setAppList(appList);
                appListAdapter.notifyDataSetChanged();
                }catch (Exception e){
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            getAppList();

            return null;
        }
    }
}
