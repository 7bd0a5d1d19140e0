/*
 * Runs a daily check-in screen: it reads a stored day index, may credit that day's coins once, and
 * marks the reached day icons. The button shows a Unity rewarded ad when one is loaded, or opens
 * the AdManager wall otherwise. The load and show listeners share the isUnityAdLoaded flag with
 * playAd. A completed view sets isFinishSuccessfulToLoadAd, which onResume turns into a RESULT_OK
 * reply before closing. The coin total lives in the same preferences file that CoinsActivity and
 * CoinsAppActivity use.
 */
package com.dorridex.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorridex.utils.AdManager;
import com.dorridex.utils.IdKey;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.util.ArrayList;
import java.util.List;

public class CheckInPage extends AppCompatActivity {
    private ImageButton btn;
    private SharedPreferences sharedPref;
    /**
     * Holds the total after the last credit. increaseCheckInCoins reloads it from preferences
     * before adding, so its starting 0 is never used as the base.
     */
    private int hadcoins = 0;
    /**
     * Coin reward per day index: 0 pays 10, 1 pays 50, 2 pays 100 and 3 pays 1000. Its length also
     * bounds check_day.
     */
    private int[] increments = {10, 50, 100, 1000};
    private int check_day = 0;
    private List<ImageView> checkImageList;
    /**
     * The launching intent, reused as the result data, so the caller gets its own extras back plus
     * "GifKEY".
     */
    private Intent receiver_intent;

    /**
     * Set only when a shown ad reports COMPLETED. onResume reads it to return a result and finish.
     */
    private boolean isFinishSuccessfulToLoadAd=false;
    /**
     * Written only by the listeners: true after a load succeeds, and false once an ad starts,
     * fails to show or fails to load. playAd picks Unity or the wall from it.
     */
    private boolean isUnityAdLoaded = false;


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
            // Only a full view counts. A skipped ad leaves the flag false but still triggers the
            // reload below.
            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
                isFinishSuccessfulToLoadAd = true;
            } else {
            }

            UnityAds.load(IdKey.Unity_PlacementID, loadListener);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_page);
        initial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs whenever the activity comes back to the front. Once a completion has set
        // the flag, the caller receives RESULT_OK with "GifKEY" set to 1.
        if(isFinishSuccessfulToLoadAd){
            receiver_intent.putExtra("GifKEY",1);
            setResult(RESULT_OK, receiver_intent);
            finish();
        }
    }

    /**
     * Views are found first, because initialData uses btn and checkImageList. The ad load is
     * requested last.
     */
    private void initial(){
        initialView();
        initialData();
        initialAd();
    }

    private void initialView(){
        btn = findViewById(R.id.checkin_btn);
        checkImageList = new ArrayList<>();
        checkImageList.add(findViewById(R.id.day1));
        checkImageList.add(findViewById(R.id.day2));
        checkImageList.add(findViewById(R.id.day3));
        checkImageList.add(findViewById(R.id.day4));
    }

    private void initialData(){
        receiver_intent =getIntent();
        int i;
        // This is the same file and "POEAOSAKO" coin key that CoinsActivity and CoinsAppActivity
        // read and write.
        sharedPref = getSharedPreferences("MQPOSJKAQK", MODE_PRIVATE);
        get_check_day();

        // The static flag makes the credit happen once, because it is cleared after paying. A
        // later creation in the same process shows the video button background instead.
        if(IdKey.If2CheckInGetCoins){
            increaseCheckInCoins();
            IdKey.If2CheckInGetCoins=false;
        }else{
            btn.setBackgroundResource(R.drawable.video_button_2);
        }

        // 更新已签到天数图标
        for (i=0;i<=check_day&&i<checkImageList.size();i++){
            checkImageList.get(i).setBackgroundResource(R.drawable.day);
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAd();
                // The click already runs on the UI thread, so this Runnable runs straight away,
                // after playAd has started the show or opened the wall.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btn.setBackgroundResource(R.drawable.video_button_2);
                    }
                });
            }
        });
    }

    private void initialAd(){
        loadUnity();
    }

    private void loadUnity(){
        UnityAds.load(IdKey.Unity_PlacementID, loadListener);
    }

    private void playAd(){
        if(isUnityAdLoaded)
            UnityAds.show(CheckInPage.this, IdKey.Unity_PlacementID,new UnityAdsShowOptions(), showListener);
        else
            AdManager.openWall(CheckInPage.this);
    }


    ///获得已经签到天数，限制在奖励表范围内
    private void get_check_day(){
        // "-1" is the default for a missing key, so a first visit keeps check_day at 0 and pays
        // 10.
        String checkInCount = sharedPref.getString("LKLSAJO", "-1");
        check_day =0;

        if (!checkInCount.equals("-1")) {
            try{
                check_day = Integer.valueOf(checkInCount);

                if(check_day<0) check_day =0;
                // The stored day is clamped into increments so increaseCheckInCoins can index it
                // directly. "7" becomes 3 and pays 1000, "-2" becomes 0 and pays 10. Text that is
                // not a number falls to 0 in the catch.
                if(check_day>= increments.length) check_day = increments.length-1;
            }catch (Exception e){
                check_day = 0;
            }
        }
    }


    /**
     * Reads the stored total, adds the reward for check_day and writes it back with apply: a
     * stored 120 on day index 1 becomes 170. An exception leaves the stored total unchanged.
     */
    private synchronized void increaseCheckInCoins(){
        try{
            hadcoins = sharedPref.getInt("POEAOSAKO", 0);
            hadcoins += increments[check_day];

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("POEAOSAKO", hadcoins);
            editor.apply();
        }catch (Exception e){

        }
    }

}
