/*
 * Lists every non-null entry from the AdManager ad list in a RecyclerView through
 * ShapeCornerAdapter, under a toolbar whose back icon finishes the activity. The title comes from
 * a string resource unless UrlConnect supplies one. Each onResume counts installed packages on a
 * background task, and onPostExecute compares the count with the stored baseline. A count above
 * the baseline credits 100 coins to the preferences file that CoinsActivity and CheckInPage also
 * use.
 */
package com.dorridex.main;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.adapter.ShapeCornerAdapter;
import com.dorridex.utils.AdManager;
import com.dorridex.utils.IdKey;
import com.dorridex.utils.UrlConnect;

import java.util.ArrayList;
import java.util.List;

public class CoinsAppActivity extends AppCompatActivity{

    private ShapeCornerAdapter adapter;
    /**
     * Always true here and passed to ShapeCornerAdapter, whereas CoinsActivity opens
     * ShapeCornerActivity with false.
     */
    private boolean istoshowsmall = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shape_corner);
        initial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // A new task is created each resume because an AsyncTask runs only once.
            new LoadAppNumbers().execute("");
        }catch (Exception e){
        }
    }

    private RelativeLayout loading_layout;

    private void initial(){
        loading_layout = findViewById(R.id.loading_layout);
        RecyclerView recyclerView = findViewById(R.id.recycleview);

        Toolbar mToolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(mToolbar);

        ActionBar mActionBar = this.getSupportActionBar();
        String str = getResources().getString(R.string.install_coins_title2);
        // A value of 1 replaces the resource title with UrlConnect.nativeTopSentence. The same
        // string goes to both the action bar and the toolbar.
        if(UrlConnect.changeNativeTopSentence==1){
            str = UrlConnect.nativeTopSentence;
        }

        if(mActionBar!=null){
            mActionBar.setTitle(str);
        }
        mToolbar.setTitle(str);
        mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha); //设置导航icon
        mToolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            public void onClick(View v)
            {
                finish();
            }
        });

        // Nothing loads here, because the list below is built synchronously from entries AdManager
        // already holds, so the loading view is hidden at once.
        loading_layout.setVisibility(View.GONE);

        List<Object> nativeAdList = new ArrayList<Object>();
        for(Object obj: AdManager.getAdManagerInstance(this).getAdlist()){
            // Only nulls are dropped, and entries of any type go to the adapter. CoinsActivity, by
            // contrast, looks only for Campaign entries.
            if(obj!=null){
                nativeAdList.add(obj);
            }
        }

        adapter = new ShapeCornerAdapter(this,nativeAdList,istoshowsmall);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same read, add and write on the shared coin key as CoinsActivity.increaseCoins, but with no
     * screen update. Setting "ISWOJWOAP" to 1 feeds CoinsActivity.isInstallApps.
     */
    private synchronized void increaseCoins(final int num){
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            int hadcoins = sharedPref.getInt("POEAOSAKO",0);
            hadcoins += num;

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("POEAOSAKO", hadcoins);
            editor.putInt("ISWOJWOAP", 1);
            editor.apply();
        }catch (Exception e){
        }
    }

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
            IdKey.AppNumbers = CoinsAppActivity.this.getPackageManager().getInstalledPackages(0).size();
        }catch (Exception e){
        }
    }

    ///检测已安装应用是否增长，增长了就奖励
    private void rewardNewInstalls(){
        try{
            SharedPreferences sharedPref = getSharedPreferences("MQPOSJKAQK",MODE_PRIVATE);
            // A stored 0 means no baseline yet, so the current count is saved. A reward here does
            // not raise the baseline: with a baseline of 80 and 82 packages, each resume credits
            // 100 until CoinsActivity stores the new count.
            int had =  sharedPref.getInt("DKSPOQLS",0);
            if(had==0){////初次打开计数
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("DKSPOQLS", IdKey.AppNumbers);
                editor.apply();
            }else if(IdKey.AppNumbers>had){
                // 安装新应用的情况，奖励100金币
                increaseCoins(100);
            }
        }catch (Exception e){

        }
    }

}
