/*
 * Shows the about screen: onCreate inflates its layout, then runs initView, which calls initView2
 * twice, and then calls initView2 once more.
 */
package com.zx.clean.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrolia.mobistweak.R;

public class AboutActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView secondRecyclerView;

    private String text;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The base class must run before setContentView so the activity's window exists when the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView(text);
        initView2();
    }

    private void initView(String text) {
        initView2();
        initView2();
    }
    private void initView2() {
    }
}
