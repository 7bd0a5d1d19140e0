package com.zx.clean.activity;

import android.os.Bundle;

import com.dorridex.main.AppListActivity;
import com.dorridex.utils.UrlConnect;

/**
 * The main screen, opened after consent: the app list, with the remote config requested before
 * the list starts waiting for it.
 */
public class MainActivity extends AppListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UrlConnect.connect(this);
        super.onCreate(savedInstanceState);
    }
}
