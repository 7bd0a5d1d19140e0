/*
 * Main screen that lists the user's non-system installed apps on Android 10 and lower, and sends
 * most buttons to an ad offer wall, to ShapeCornerActivity when the ad manager holds a Mintegral
 * Campaign, or to a Unity video ad. onCreate starts Unity Ads, loads the stored coin count and
 * wires the views in initial. check2GoCheckInPage then records today's visit and polls every 200
 * ms until the shared config request reports it has finished. After that, Mintegral is initialized
 * and the check-in page may open one second later. Coins live in a private SharedPreferences file
 * and are mirrored in hadcoins, and onResume reloads them. State shared with other screens passes
 * through static fields of IdKey, UrlConnect and TimeUtil.
 */
package com.dorridex.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class AppListActivity_WOCoins extends AppCompatActivity {

    /**
     * Filled on an AsyncTask worker thread by getAppList, then sorted and handed to the adapter in
     * onPostExecute. It stays empty above Android 10. button_Listener reads its size to choose
     * between the mods dialog and the wall.
     */
    private ArrayList<AppInfo> appList;
    private AppListAdapter appListAdapter;
    private RecyclerView recyclerView;

    private Button applist_bottom_btn;

    private MKLoader mkLoader;

    /**
     * These three are created anew by each open_dialog_to_mods call. The delayed runnable checks
     * handler and progressDialog before it touches the dialog.
     */
    private ProgressDialog progressDialog;
    private Random random;
    private Handler handler;

    private ImageButton coin;
    private TextView coin_num;
    private RelativeLayout coin_layout;
    private ImageButton checkin_btn;

    private GifImageView gifImageView;

    private RelativeLayout bottom_layout;
    private ImageButton privacy_btn;
    private ImageButton whole_privacy_btn;
    private RelativeLayout empty_apps_layout;
    private Button pleasegetgerms_btn;
    private ImageButton help;
    private PopupMenu mPopupMenu;

    /**
     * Created in check2GoCheckInPage on the main thread, so its polling and check-in runnables run
     * on the UI thread. onDestroy clears it.
     */
    private Handler waitConnectionFinish_Handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist_wocoins);
        // The AdManager instance is requested before any setup. The returned object is not kept
        // here, because every later use asks for it again.
        AdManager.getAdManagerInstance(AppListActivity_WOCoins.this);
        // The two try blocks are independent, so a failure in ad or coin setup still lets the
        // views be wired. An exception inside initial, however, skips check2GoCheckInPage, so
        // neither the check-in flow nor the Mintegral setup runs.
        try {
            initialAd();
            initialCoins();
        } catch (Exception e) {}
        try {
            initial();
            check2GoCheckInPage();
        } catch (Exception e) {}
    }

    /**
     * Set by loadListener and cleared when an ad is shown or fails to show; the popular-videos
     * button reads it to choose between a Unity ad and the offer wall.
     */
    private boolean isUnityAdLoaded = false;
    /**
     * In-memory copy of the stored coin count. It is refreshed by initialCoins and increaseCoins
     * and shown in coin_num.
     */
    private int hadcoins = 0;

    /**
     * On success, the placement is loaded with loadListener, which sets isUnityAdLoaded. On
     * failure nothing is loaded, so the flag stays false and the popular-videos button opens the
     * wall instead.
     */
    private class UnityAdsListener implements IUnityAdsInitializationListener {
        @Override
        public void onInitializationComplete() {
            UnityAds.load(IdKey.Unity_PlacementID, loadListener);
        }
        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        }
    }

    // Stops the config polling and a pending check-in launch with the screen.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (waitConnectionFinish_Handler != null) {
            waitConnectionFinish_Handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        // Re-reads the stored count each time the screen returns, so a change written to the
        // preferences while away is shown. On the first start initialCoins has already run in
        // onCreate, so it runs twice. If initial failed and coin_num is null, the catch absorbs
        // the error.
        super.onResume();
        try {
            initialCoins();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coin_num.setText(String.valueOf(hadcoins));
                }
            });
        } catch (Exception e) {}
    }


    private void check2GoCheckInPage() {
        // A check-in due earlier stays due until the check-in page pays it.
        IdKey.If2CheckInGetCoins |= ifOpenCheckInPage();
        // Must be created before waitConnectionFinish, which posts to it on both branches.
        waitConnectionFinish_Handler = new Handler();
        waitConnectionFinish();
    }

    // Polls until the config request has finished, then sets up Mintegral and the check-in page.
    private void waitConnectionFinish() {
        // IfConnectJsonFinish and IsConnectJsonSuccess are static flags that this method only
        // reads.
        if (IdKey.IfConnectJsonFinish) {
            if (!IdKey.IsConnectJsonSuccess) {
                // When the config request failed, fixed fallback Mintegral identifiers are
                // assigned before initialization, so initialMintegral always receives values.
                IdKey.mobvista_id = "YOUR_MINTEGRAL_APP_ID";
                IdKey.mobvista_key = "YOUR_MINTEGRAL_APP_KEY";
                IdKey.mobvista_placementid = "YOUR_MINTEGRAL_PLACEMENT_ID";
                IdKey.mobvista_nativead = "0";
                IdKey.mobvista_wallid = "YOUR_MINTEGRAL_WALL_ID";
            }
            AdManager.getAdManagerInstance(AppListActivity_WOCoins.this).initialMintegral(AppListActivity_WOCoins.this);
            // The check-in button stays hidden (initial sets it GONE) unless the config leaves
            // is2closeCheckInPage at 0.
            if (UrlConnect.is2closeCheckInPage == 0) {
                if (checkin_btn != null) {
                    checkin_btn.setVisibility(View.VISIBLE);
                }
            }
            // Request code 1 ties this launch to onActivityResult, which may play the coin
            // animation. The one-second delay runs after Mintegral has been initialized.
            waitConnectionFinish_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IdKey.If2CheckInGetCoins) {
                        if (UrlConnect.is2closeCheckInPage == 0) {
                            startActivityForResult(new Intent(AppListActivity_WOCoins.this, CheckInPage.class), 1);
                        }
                    }
                }
            }, 1000);
        } else {
            // Retries every 200 ms with no limit until the flag is set. Only onDestroy's
            // removeCallbacksAndMessages stops the loop.
            waitConnectionFinish_Handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitConnectionFinish();
                }
            }, 200);
        }
    }


    // Returns true the first time it is called on a given day, recording the date and visit count.
    private boolean ifOpenCheckInPage() {
        // State is kept in the "MQPOSJKAQK" file. The visit counter is stored as a string, and
        // "-1" marks that it has never been written.
        boolean IfGetCoins = false;
        SharedPreferences sharedPreferences = getSharedPreferences("MQPOSJKAQK", MODE_PRIVATE);
        String times = sharedPreferences.getString("LKLSAJO", "-1");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int mon=0;
        int day=0;
        try {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so April is stored as "3". If the Calendar call
            // throws, both values stay 0.
            mon = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DATE);
        } catch (Exception e) { }
        // First run: the counter starts at "0", today's date is stored and the call counts as a
        // new day.
        if (times.isEmpty() || times.equals("-1")) {
            times = "0";
            editor.putString("LKLSAJO", times);
            editor.putString("NONSAK", String.valueOf(mon));
            editor.putString("JDAOP", String.valueOf(day));
            editor.putInt("ISWOJWOAP", IdKey.HadInstalledApp);
            editor.apply();
            IfGetCoins = true;
        } else {
            String getDay = sharedPreferences.getString("JDAOP", "-1");
            String getMon = sharedPreferences.getString("NONSAK", "-1");
            // Example: stored month "3" and day "14" with today also April 14 returns false. On
            // April 15 the stored counter "2" becomes "3", the date is overwritten and the method
            // returns true.
            if (getDay.equals(String.valueOf(day)) && getMon.equals(String.valueOf(mon))) {
                IfGetCoins = false;
            } else {
                try {
                    times = String.valueOf(Integer.valueOf(times) + 1);
                    editor.putString("LKLSAJO", times);
                } catch (Exception e) {
                    times = "0";
                    editor.putString("LKLSAJO", times);
                }
                editor.putString("NONSAK", String.valueOf(mon));
                editor.putString("JDAOP", String.valueOf(day));
                // IdKey.HadInstalledApp is saved again on each new day, next to the date.
                editor.putInt("ISWOJWOAP", IdKey.HadInstalledApp);
                editor.apply();
                IfGetCoins = true;
            }
        }
        return IfGetCoins;
    }

    private void initialAd() {
        loadUnity();
    }

    /**
     * Loads the coin count into hadcoins. When the key is missing or holds 0, a 0 is written back,
     * so the key always exists afterwards.
     */
    private void initialCoins() {
        SharedPreferences sharedPreferences = getSharedPreferences("MQPOSJKAQK", MODE_PRIVATE);
        String key = "POEAOSAKO";
        hadcoins = sharedPreferences.getInt(key, 0);
        if (hadcoins == 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, hadcoins);
            editor.apply();
        }
    }

    /**
     * Reads the stored count rather than hadcoins, so the preferences file is the source of truth.
     * For example, a stored 40 with addnum 10 stores and mirrors 50. It does not update coin_num.
     * synchronized serializes concurrent calls on this activity.
     */
    private synchronized void increaseCoins(int addnum) {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("MQPOSJKAQK", MODE_PRIVATE);
            String key = "POEAOSAKO";
            hadcoins = sharedPreferences.getInt(key, 0);
            hadcoins = hadcoins + addnum;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, hadcoins);
            editor.apply();
        } catch (Exception e) {}
    }

    private void loadUnity() {
        try {
            // The third argument of UnityAds.initialize is test mode, so production ads are
            // requested. The listener loads the placement only after initialization succeeds.
            UnityAds.initialize(getApplicationContext(), IdKey.Unity_GameID, false, new UnityAdsListener());
        } catch (Exception e) {

        }
    }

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
            }
            // A new ad is requested after every completion, whether the viewer finished or
            // skipped. This keeps isUnityAdLoaded able to turn true again.
            UnityAds.load(IdKey.Unity_PlacementID, loadListener);
        }
    };

    private void initial() {
        // Wires the three top buttons to the wall, ShapeCornerActivity or a Unity ad, depending on
        // state read when each is clicked.
        mainTopLayout(AppListActivity_WOCoins.this, findViewById(R.id.btnNewUpdates), findViewById(R.id.btnEditorChoice), findViewById(R.id.btnPopularVideos));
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
        // The popup menu is rebuilt on every click and anchored to the clicked view. Its item
        // handler returns true for any item, which consumes the click.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupMenu = new PopupMenu(AppListActivity_WOCoins.this, v);
                mPopupMenu.getMenuInflater().inflate(R.menu.mainhelp, mPopupMenu.getMenu());
                mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.start) {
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
            public void onClick(View view) {
                startActivity(new Intent(AppListActivity_WOCoins.this, CoinsActivity.class));
            }
        });

        privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Click listeners already run on the UI thread, so runOnUiThread runs the
                    // dialog code at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogPolicyMobSDK(AppListActivity_WOCoins.this);
                        }
                    });
                } catch (Exception e) {}
            }
        });

        whole_privacy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialogWholePolicy(AppListActivity_WOCoins.this);
                        }
                    });
                } catch (Exception e) {}
            }
        });

        applist_bottom_btn.setOnClickListener(button_Listener);
        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppListActivity_WOCoins.this, CoinsActivity.class));
            }
        });
        coin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppListActivity_WOCoins.this, CoinsActivity.class));
            }
        });
        // Hidden until waitConnectionFinish learns from the config that the check-in page is
        // enabled. A click then opens CheckInPage, or CoinsActivity if the page was closed
        // afterwards.
        checkin_btn.setVisibility(View.GONE);
        checkin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UrlConnect.is2closeCheckInPage == 0) {
                    startActivity(new Intent(AppListActivity_WOCoins.this, CheckInPage.class));
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    startActivity(new Intent(AppListActivity_WOCoins.this, CoinsActivity.class));
                }
            }
        });
        bottom_layout = findViewById(R.id.bottom_layout);
        // Up to Android 10 (API 29), the installed-app list is shown and loaded in the background.
        // Above that, no apps are listed and the bottom layout acts as the action button.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            bottom_layout.setVisibility(View.GONE);
            recyclerView = findViewById(R.id.recycleview);
            recyclerView.setVisibility(View.VISIBLE);
            applist_bottom_btn.setClickable(false);
            applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom_0));
            applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist));
            // The adapter reports 0 or a non-zero value. With 0 the button is grey and not
            // clickable; any other value makes it blue and clickable with the other label.
            appListAdapter = new AppListAdapter(AppListActivity_WOCoins.this, appList, new AppListActivity.Checkbox2changebtn() {
                @Override
                public void change(int i) {
                    if (i == 0) {
                        applist_bottom_btn.setClickable(false);
                        applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom_0));
                        applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist));
                    } else {
                        applist_bottom_btn.setClickable(true);
                        applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom));
                        applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist_blue));
                    }
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(AppListActivity_WOCoins.this));
            recyclerView.setAdapter(appListAdapter);
            // The AsyncTask keeps getAppList's package scan and icon loading off the UI thread.
            // onPostExecute then updates the views on the UI thread.
            new LoadApp().execute("");
        } else {
            bottom_layout.setVisibility(View.VISIBLE);
            bottom_layout.setOnClickListener(button_Listener);
            recyclerView = findViewById(R.id.recycleview);
            recyclerView.setVisibility(View.GONE);
            applist_bottom_btn.setClickable(true);
            applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom_mod_today));
        }
    }

    private final View.OnClickListener button_Listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // When TimeUtil.isTogotofilepath is set, every path is replaced by the Permission
                // screen. The same check guards each top button.
                if (TimeUtil.isTogotofilepath) {
                    startActivity(new Intent(AppListActivity_WOCoins.this, Permission.class));
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // The mods dialog appears only on Android 10 or lower with more than five
                        // listed apps. Fewer apps, or newer Android, go straight to the wall.
                        if (appList != null && appList.size() > 5) {
                            open_dialog_to_mods();
                        } else {
                            AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                        }
                    } else {
                        AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                    }
                }
            }catch (Exception e) {

            }
        }
    };

    private void open_dialog_to_mods() {
        progressDialog = new ProgressDialog(AppListActivity_WOCoins.this);
        progressDialog.setTitle("Mod");
        progressDialog.setMessage("Mod is downloading");
        // The spinner cannot be dismissed by the user; only the delayed runnable closes it.
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        random = new Random();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null && progressDialog != null) {
                    progressDialog.dismiss();
                    View view = LayoutInflater.from(AppListActivity_WOCoins.this).inflate(R.layout.dialog_to_mods, null);
                    Button btn_ToWall = view.findViewById(R.id.btn_ToWall);
                    // This second dialog is cancelable. Its button opens the wall with the install
                    // title and then dismisses the dialog.
                    AlertDialog.Builder bottomDialog = new AlertDialog.Builder(AppListActivity_WOCoins.this, R.style.appalertdialogemail);
                    bottomDialog.setView(view);
                    bottomDialog.setCancelable(true);
                    final AlertDialog dialog_show = bottomDialog.show();
                    btn_ToWall.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager.openWall(AppListActivity_WOCoins.this, getResources().getString(R.string.main_top_btn_v2_install));
                            dialog_show.dismiss();
                        }
                    });
                }
            }
        }, random.nextInt(2000) + 1000);
    }

    /**
     * Runs on the AsyncTask worker thread and appends straight to appList, so appList must not be
     * replaced while it runs.
     */
    private void getAppList() {
        DecimalFormat df = new DecimalFormat("#.##");
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            // Only packages without FLAG_SYSTEM are listed. The app's own package and any package
            // name containing "com.google." are skipped as well.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)
                    == 0) {
                AppInfo appInfo = new AppInfo();
                appInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                appInfo.pkgName = packageInfo.packageName;
                appInfo.appIcon = packageInfo.applicationInfo.loadIcon(packageManager);
                try {
                    // The "#.##" format keeps at most two decimals and drops trailing zeros. A
                    // result of 0.0 prints as "0", which is replaced by "1", so no app shows size
                    // 0.
                    appInfo.size = df.format(versionCodeToSize(packageInfo.versionCode));
                    if (appInfo.size.equals("0")) {
                        appInfo.size="1";
                    }
                } catch (Exception e) {

                }
                if (appInfo.pkgName.equals(getPackageName())) {
                    continue;
                } else if (appInfo.pkgName.contains("com.google.")) {
                    continue;
                }
                appList.add(appInfo);
            }
        }
    }

    // Derives a displayed size value (at most 6) from the version code.
    public double versionCodeToSize(int num) {
        // Starts from the last digit modulo 5. Example: versionCode 7 gives 2; i is 0, so the
        // result is 2 + 0.2 = 2.2.
        double to;
        to = num % 5;
        int i = num / 10;
        if (i == 0) {
            to = to + to / 10;
            if (to > 6) {
                to = 1;
            }
            return to;
        }
        // The tens digit adds tenths. Example: 123 gives 3, then i = 12 and ii = 2, so to becomes
        // 3.2. i / 10 is 1, so the value falls through unchanged. The float division adds small
        // noise, which the "#.##" format rounds away, giving "3.2".
        int ii = i % 10;
        float f = ii;
        to = f / 10 + to;
        i = i / 10;
        if (i == 0) {
            // Two-digit codes get the extra tenth as well. Example: 45 gives 0, then 0.4, and i
            // becomes 0, so the result is 0.4 + 0.04 = 0.44.
            to = to + to / 10;
            if (to > 6) {
                to = 1;
            }
            return to;
        }
        if (to > 6) {
            to = 1;
        }
        return to;
    }

    private class LoadApp extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            getAppList();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Collections.sort needs AppInfo to implement Comparable; the ordering is whatever
                // its compareTo defines.
                Collections.sort(appList);
                // With five or fewer apps, the screen switches to the same bottom-layout mode used
                // above Android 10. The adapter still receives the list afterwards.
                if (appList.size() <= 5) {
                    try {
                        empty_apps_layout.setVisibility(View.GONE);
                        mkLoader.setVisibility(View.GONE);
                        bottom_layout.setVisibility(View.VISIBLE);
                        bottom_layout.setOnClickListener(button_Listener);
                        applist_bottom_btn.setClickable(true);
                        applist_bottom_btn.setText(getResources().getString(R.string.applist_bottom_mod_today));
                        applist_bottom_btn.setBackground(getResources().getDrawable(R.drawable.button_corner_applist_blue));
                    } catch (Exception e) {

                    }
                } else {
                    // The loader is hidden in both branches once loading ends.
                    mkLoader.setVisibility(View.GONE);
                }
                appListAdapter.setAppList(appList);
                appListAdapter.notifyDataSetChanged();
            } catch (Exception e) {}
        }
    }

    /**
     * After 500 ms the coin GIF is shown for 800 ms and then hidden. The local handler is created
     * on the UI thread, so the inner runOnUiThread calls run immediately.
     */
    private void playCoinsGif() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gifImageView.setBackgroundResource(R.drawable.getcoin);
                        gifImageView.setVisibility(View.VISIBLE);
                    }
                });
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                gifImageView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 800);
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only launches made with request code 1 (the automatic check-in and the privacy Agree
            // paths) are handled. A GifKEY extra of 1 plays the coin animation.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    int flag = data.getIntExtra("GifKEY", 0);
                    if (flag == 1) {
                        playCoinsGif();
                    }
                }
            }
        } catch (Exception e) {}
    }

    public void mainTopLayout(Context context, View btnNewUpdates, View btnEditorChoice, View btnPopularVideos) {
        btnNewUpdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeUtil.isTogotofilepath) {
                    context.startActivity(new Intent(context, Permission.class));
                } else {
                    AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                }
            }
        });
        btnEditorChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeUtil.isTogotofilepath) {
                    context.startActivity(new Intent(context, Permission.class));
                } else {
                    // Editor-choice opens ShapeCornerActivity with istoshowsmall true if any
                    // Campaign is in the ad list; otherwise it opens the wall.
                    if (isHaveMobNativeAd()) {
                        Intent intent = new Intent(context, ShapeCornerActivity.class);
                        intent.putExtra("istoshowsmall",true);
                        context.startActivity(intent);
                    }
                    else {
                        AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                    }
                }
            }
        });

        btnPopularVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TimeUtil.isTogotofilepath) {
                    context.startActivity(new Intent(context, Permission.class));
                } else {
                    // Popular-videos tries, in order: a Campaign screen with istoshowsmall false;
                    // then, when UrlConnect.isshowvideo is positive and a Unity ad has loaded,
                    // that ad; otherwise the wall.
                    if (isHaveMobNativeAd()) {
                        Intent intent = new Intent(context, ShapeCornerActivity.class);
                        intent.putExtra("istoshowsmall",false);
                        context.startActivity(intent);
                    }
                    else if (UrlConnect.isshowvideo>0) {
                        if (isUnityAdLoaded) {
                            UnityAds.show(AppListActivity_WOCoins.this, IdKey.Unity_PlacementID, new UnityAdsShowOptions(), showListener);
                        } else {
                            AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                        }
                    } else {
                        AdManager.openWall(AppListActivity_WOCoins.this, UrlConnect.WALL_TITLE);
                    }
                }
            }
        });
    }

    /**
     * Returns true as soon as any element of the AdManager list is a Mintegral Campaign, and false
     * for an empty list.
     */
    private boolean isHaveMobNativeAd() {
        boolean found = false;
        List objects = AdManager.getAdManagerInstance(AppListActivity_WOCoins.this).getAdlist();
        for (Object object : objects) {
            if (object instanceof Campaign) {
                found = true;
                break;
            }
        }
        return found;
    }

    private boolean isFirstTime() {
        boolean firstTime = false;
        int n=0;
        // getPreferences is this activity's own preferences file, separate from the "MQPOSJKAQK"
        // file. The method returns true until showDialogVerify stores 1 under this key.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        try {
            n = preferences.getInt("JCDBCNCL", 0);
        }catch (Exception e) {}
        if (n<=0) {
            firstTime = true;
        }
        return firstTime;
    }

    public void showDialogVerify(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.appalertdialogemail);
        // A null isPrivacyExit is turned into an empty string first, because the listeners below
        // call isEmpty and equals on it.
        if (UrlConnect.isPrivacyExit == null) UrlConnect.isPrivacyExit = "";
        // With an empty value the dialog cannot be cancelled: Agree stores the flag and opens
        // check-in, and Cancel closes this screen. With "1" the dialog can be cancelled, and any
        // dismissal stores the flag and opens check-in. Other values make every button and
        // dismissal do nothing.
        if (UrlConnect.isPrivacyExit.isEmpty()) {
            builder.setCancelable(false);
        }
        builder.setTitle("Privacy Policy");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_text));
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (UrlConnect.isPrivacyExit.isEmpty()) {
                    SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                    editor.putInt("JCDBCNCL",1);
                    editor.apply();
                    try {
                        if (UrlConnect.is2closeCheckInPage == 0) {
                            startActivityForResult(new Intent(AppListActivity_WOCoins.this, CheckInPage.class),1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (UrlConnect.isPrivacyExit.isEmpty()) {
                    finish();
                }
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Also runs after Agree or Cancel close the dialog. With an empty value
                // equals("1") is false, so Agree's work is not repeated here.
                if (UrlConnect.isPrivacyExit.equals("1")) {
                    SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                    editor.putInt("JCDBCNCL",1);
                    editor.apply();
                    try {
                        if (UrlConnect.is2closeCheckInPage == 0) {
                            startActivityForResult(new Intent(AppListActivity_WOCoins.this, CheckInPage.class),1);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

        builder.show();
    }
    /**
     * Shows the Mintegral installed-app disclosure with no side effects. Both buttons only close
     * it, and without an exit value the user must press one.
     */
    private void showDialogPolicyMobSDK(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.appalertdialogemail);
        builder.setTitle("PROMINENT DISCLOSURE FOR INSTALLED APPLICATION INFORMATION WITH MINTEGRAL SDK");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_mint_sdk));
        if (UrlConnect.isPrivacyExit == null) UrlConnect.isPrivacyExit = "";
        if (UrlConnect.isPrivacyExit.isEmpty()) {
            builder.setCancelable(false);
        }
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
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
     * Shows the full privacy text. Like the disclosure dialog it stores nothing, and it can be
     * cancelled only when isPrivacyExit is non-empty.
     */
    private void showDialogWholePolicy(Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.alertDialogTheme, typedValue, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.appalertdialogemail);
        builder.setTitle("Privacy Policy");
        builder.setMessage(context.getResources().getText(R.string.privacy_policy_text));
        if (UrlConnect.isPrivacyExit == null) UrlConnect.isPrivacyExit = "";
        if (UrlConnect.isPrivacyExit.isEmpty()) {
            builder.setCancelable(false);
        }
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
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
     * Passes every key to the default handling, so Back closes the screen as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
