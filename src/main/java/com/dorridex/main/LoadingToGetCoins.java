package com.dorridex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class LoadingToGetCoins extends AppCompatActivity {

    private Handler handler;
    private TextView textView;
    Random random;
    ProgressDialog progressDialog;

    private int hadcoins = 0;

    private boolean isJustFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_togetcoins);

        progressDialog = new ProgressDialog(LoadingToGetCoins.this);
        progressDialog.setTitle("Mod");
        progressDialog.setMessage("Mod is downloading");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        random = new Random();
        handler = new Handler();
        textView = findViewById(R.id.text);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    if (isJustFinish) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog.setTitle("Network Error");
                            progressDialog.setMessage("The network error occurred.");
                            progressDialog.setCancelable(true);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    LoadingToGetCoins.this.finish();
                                }
                            });
                            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    progressDialog.dismiss();
                                }
                            });
                            progressDialog.show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            progressDialog.setTitle("Mod");
                            progressDialog.setMessage("Finish");
                            progressDialog.setCancelable(false);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.show();
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                if(!isJustFinish)
                                    startActivity(new Intent(LoadingToGetCoins.this, CoinsActivity.class));
                                LoadingToGetCoins.this.finish();
                            }
                        }, random.nextInt(2000));
                    }
                } else {
                    startActivity(new Intent(LoadingToGetCoins.this, CoinsActivity.class));
                    LoadingToGetCoins.this.finish();
                }
            }
        }, 1000 + random.nextInt(3000));
        decreaseCoins();
    }

    private synchronized void decreaseCoins() {
        // decrease coins
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("MQPOSJKAQK", Context.MODE_PRIVATE);
            hadcoins = sharedPreferences.getInt("POEAOSAKO", 0);
            if (hadcoins >= 200) {
                hadcoins = random.nextInt(40) + 120;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("POEAOSAKO", hadcoins);
                editor.apply();
                isJustFinish = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
