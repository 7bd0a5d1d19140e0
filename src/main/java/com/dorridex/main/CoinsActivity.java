/*
 * Shows the coin balance with a four-step vertical progress view, and routes the main button to an
 * ad or offer screen chosen by UrlConnect.apptype2load. Each onResume re-reads the balance from
 * the shared preferences file and shows it. If a Unity ad has completed, it also plays a short
 * coin animation. It then counts installed packages on a background task, and onPostExecute
 * credits 100 coins when that count rises above the stored baseline. The Unity listeners keep
 * isUnityAdLoaded current for the button modes that show an ad.
 */
package com.dorridex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorridex.utils.AdManager;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.UrlConnect;
import com.mbridge.msdk.out.Campaign;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.xyz.step.FlowViewVertical;

import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class CoinsActivity extends AppCompatActivity {
    private int coin =0;
    private int hadcoins=0;
    private FlowViewVertical flowViewVertical;
    /**
     * These labels are replaced in onCreate by four string resources, from success first to get
     * mod last. Index 2 holds the description that UrlConnect settings can swap.
     */
    private String[] contentStep = {"Get mod","Get coins","Connecting","Success"};
    private String[] times = {"","","",""};
    private ImageButton back;
    private TextView textcoin;
    private Button button;
    private Random random;
    private Boolean isCoinSurpass200 = false;
    private GifImageView gifImageView;

    private boolean isUnityAdLoaded = false;
    /**
     * The key passed to loadAdByCycleStrategy in mode 1. It cycles 0, 1, 0, 1 by taking the
     * remainder after max_decisionNum (2).
     */
    private int record_decisionKey = 0;
    private int max_decisionNum = 2;
    /**
     * Set when a shown Unity ad completes. Every onResume after that plays the coin animation.
     */
    private boolean isFinishSuccessfulToLoadAd=false;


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

    private IUnityAdsShowListener showListener = new IUnityAdsShowListener(){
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
            // Only a full view counts, but the next ad is requested either way.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                isFinishSuccessfulToLoadAd = true;
            } else {
            }

            UnityAds.load(IdKey.Unity_PlacementID, loadListener);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coins_main);
        random = new Random();
        contentStep = new String[]{getResources().getString(R.string.coins_success),
                getResources().getString(R.string.coins_connecting),
                getResources().getString(R.string.coins_description),
                getResources().getString(R.string.coins_getmod)};

        flowViewVertical = findViewById(R.id.hflowview);

        textcoin = findViewById(R.id.coin);
        button = findViewById(R.id.test);
        back = findViewById(R.id.back);

        gifImageView = findViewById(R.id.coins_gif);
        // UrlConnect picks the description: 1 uses a second string resource, 2 uses the text in
        // UrlConnect.changeCoinsActSentences, and any other value keeps coins_description.
        if(UrlConnect.ifchangeCoinsActSentences==1){
            contentStep[2] = getResources().getString(R.string.coins_description2);
        }else if(UrlConnect.ifchangeCoinsActSentences==2){
            contentStep[2] = UrlConnect.changeCoinsActSentences;
        }

        // With four steps this passes 3 and 4, the last step index out of four, together with the
        // labels and the four empty time strings.
        flowViewVertical.setProgress(contentStep.length-1, contentStep.length, contentStep, times);
        initialVideo();

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes: 1 cycles through loadAdByCycleStrategy, and 2 opens the native list when
                // a Campaign is held. 3 opens ShapeCornerActivity with "istoshowsmall" false, 4
                // and 5 open the wall, and any other value mixes the new wall with the native
                // list.
                switch (UrlConnect.apptype2load){
                    case 1:
                        loadAdByCycleStrategy(record_decisionKey);
                        record_decisionKey++;
                        // Starting from 0, the first click passes 0, the second passes 1 and the
                        // third passes 0 again.
                        record_decisionKey = record_decisionKey%max_decisionNum;
                        break;
                    case 2:
                        if (isHaveMobNativeAd()) {
                            startActivity(new Intent(CoinsActivity.this, CoinsAppActivity.class));
                        } else {
                            AdManager.openNewWall(CoinsActivity.this);
                        }
                        break;
                    case 3:
                        Intent intent3 = new Intent(CoinsActivity.this, ShapeCornerActivity.class);
                        intent3.putExtra("istoshowsmall", false);
                        CoinsActivity.this.startActivity(intent3);
                        break;
                    case 4:
                        // loadVideoAd opens the wall, and if that throws, the catch opens the wall
                        // once more.
                        try {
                            loadVideoAd();
                        } catch (Exception e) {
                            AdManager.openWall(CoinsActivity.this);
                        }
                        break;
                    case 5:
                        AdManager.openWall(CoinsActivity.this);
                        break;
                    default:
                        // nextInt(10) returns 0 to 9, so a toShowAdRatio of 3 picks the new wall
                        // for 0 to 2, three times in ten. It always picks it when isInstallApps is
                        // true.
                        if (isInstallApps()||random.nextInt(10)<UrlConnect.toShowAdRatio) {
                            AdManager.openNewWall(CoinsActivity.this);
                        } else {
                            if (isHaveMobNativeAd()) {
                                startActivity(new Intent(CoinsActivity.this, CoinsAppActivity.class));
                            } else {
                                AdManager.openNewWall(CoinsActivity.this);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Both keys lead to the same choice: Unity when an ad is loaded, and the wall otherwise.
     */
    private void loadAdByCycleStrategy(int decisionKey){
        switch (decisionKey) {
            case 1:// UnityAds
                if (isUnityAdLoaded)
                    UnityAds.show(CoinsActivity.this, IdKey.Unity_PlacementID, new UnityAdsShowOptions(), showListener);
                else
                    AdManager.openWall(CoinsActivity.this);
                break;
            default:
                if (isUnityAdLoaded)
                    UnityAds.show(CoinsActivity.this, IdKey.Unity_PlacementID, new UnityAdsShowOptions(), showListener);
                else
                    AdManager.openWall(CoinsActivity.this);
        }
    }


    private void initialCoins(){
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            hadcoins = sharedPref.getInt("POEAOSAKO",0);

            // A 0 read also covers a missing key, so writing it creates the entry. A positive
            // total is left alone, and onResume shows hadcoins.
            if(hadcoins==0){///创建coins记录位
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("POEAOSAKO", hadcoins);
                editor.apply();
            }
        }catch (Exception e){

        }
    }


    private void initialVideo(){
        // Only modes 1 and 4 request a Unity ad at creation. In other modes isUnityAdLoaded stays
        // false.
        if(UrlConnect.apptype2load==1 || UrlConnect.apptype2load==4){
            loadUnity();
        }
    }

    private void loadUnity(){
        UnityAds.load(IdKey.Unity_PlacementID, loadListener);
    }

    private void loadVideoAd() {
        AdManager.openWall(this);
    }

    //往Sharedpreference中，更新coins数量
    private void increaseCoins(final int num){
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            hadcoins = sharedPref.getInt("POEAOSAKO",0);
            hadcoins += num;

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("POEAOSAKO", hadcoins);
            editor.putInt("ISWOJWOAP", 1);
            editor.apply();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textcoin.setText(String.valueOf(hadcoins));
                }
            });
        }catch (Exception e){
        }
    }

    private boolean isInstallApps(){
        boolean isinstall = false;
        int isinstallKey = 0;
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            // A missing key reads as IdKey.HadInstalledApp and gives false. Only a stored value
            // that differs from it makes this true, and increaseCoins stores 1 here.
            isinstallKey = sharedPref.getInt("ISWOJWOAP",IdKey.HadInstalledApp);
        }catch (Exception e){

        }
        if(isinstallKey!=IdKey.HadInstalledApp) isinstall=true;
        return isinstall;
    }

    private boolean isHaveMobNativeAd(){
        boolean found = false;
        // Any Campaign instance in the AdManager list counts. Other object types are ignored.
        for(Object obj: AdManager.getAdManagerInstance(CoinsActivity.this).getAdlist()){
            if(obj instanceof Campaign){
                found=true;
                break;
            }
        }
        return found;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The balance is re-read on every resume, so coins added by CheckInPage or
            // CoinsAppActivity appear on return.
            initialCoins();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    textcoin.setText(String.valueOf(hadcoins));
                }
            });
            if(isFinishSuccessfulToLoadAd){
                playCoinsGif();
            }
            // A fresh AsyncTask is created each time because an AsyncTask instance can execute
            // only once.
            new LoadAppNumbers().execute("");

        } catch (Exception e) {

        }
    }

    private void playCoinsGif(){

        // The Handler is created on the main thread from onResume, so its runnables run there. The
        // gif appears 500 ms after the call and is hidden 800 ms later, at about 1300 ms.
        final Handler handler = new Handler();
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
                },800);
            }
        }, 500);
    }

    /**
     * Counts packages off the main thread, then runs the reward check in onPostExecute on the main
     * thread, so the check sees this run's count.
     */
    private class LoadAppNumbers extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            getAppNumbers();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            rewardNewInstalls();
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }

    ///统计已安装应用的数量
    public void getAppNumbers(){
        try{
            // The count goes to the static IdKey.AppNumbers, which CoinsAppActivity also uses. On
            // failure the previous value stays.
            IdKey.AppNumbers = CoinsActivity.this.getPackageManager().getInstalledPackages(0).size();

        }catch (Exception e){

        }
    }

    ///检测已安装应用是否增长，增长了就奖励
    private void rewardNewInstalls(){
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            // "DKSPOQLS" holds the package-count baseline, and 0 means none is stored yet.
            int had =  sharedPref.getInt("DKSPOQLS",0);
            if(had==0){////初次打开计数
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("DKSPOQLS", IdKey.AppNumbers);
                editor.apply();
            }else if(IdKey.AppNumbers>had){
                // 安装新应用的情况，奖励100金币
                increaseCoins(100);
                // The baseline moves to the new count, so a rise from 80 to 82 pays 100 once, not
                // per package, and the next reward needs more than 82. A drop pays nothing and
                // keeps the old baseline.
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("DKSPOQLS", IdKey.AppNumbers);
                editor.apply();
            }
        }catch (Exception e){

        }
    }

    private void coinSurpass200(){
    }
}
