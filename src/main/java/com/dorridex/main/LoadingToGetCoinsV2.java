package com.dorridex.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class LoadingToGetCoinsV2 extends AppCompatActivity {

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

        progressDialog = new ProgressDialog(LoadingToGetCoinsV2.this);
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
                                    LoadingToGetCoinsV2.this.finish();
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
                                    startActivity(new Intent(LoadingToGetCoinsV2.this, CoinsActivity.class));
                                LoadingToGetCoinsV2.this.finish();
                            }
                        }, random.nextInt(2000));
                    }
                } else {
                    startActivity(new Intent(LoadingToGetCoinsV2.this, CoinsActivity.class));
                    LoadingToGetCoinsV2.this.finish();
                }
            }
        }, 1000 + random.nextInt(3000));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
