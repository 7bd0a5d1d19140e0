package com.dorridex.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.adapter.ShapeCornerAdapter;
import com.dorridex.utils.AdManager;

import java.util.ArrayList;
import java.util.List;

public class ShapeCornerActivity extends AppCompatActivity {
    private Handler handler;

    private ShapeCornerAdapter adapter;
    private RelativeLayout loading_layout;
    private int adcount = 10;
    private long delayToGetAd = 1000 * 3;
    private boolean istoshowsmall = false;

    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shape_corner);
        initial();
    }

    private void initial() {

        istoshowsmall = getIntent().getBooleanExtra("istoshowsmall", false);

        loading_layout = findViewById(R.id.loading_layout);

        RecyclerView recyclerView = this.findViewById(R.id.recycleview);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (istoshowsmall)
                actionBar.setTitle("New Release");
            else
                actionBar.setTitle("Mod");
        }

        toolbar.setTitle(istoshowsmall ? "New Release" : "Mod");

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                notifyHaveAd();
            }
        };

        List<Object> list = new ArrayList<>();
        if (istoshowsmall) {
            List<Object> tmplist = AdManager.getAdManagerInstance(ShapeCornerActivity.this).getAdlist();
            for (int i = tmplist.size() - 1; i >= 0; i--) {
                list.add(tmplist.get(i));
            }
        } else {
            list.addAll(AdManager.getAdManagerInstance(ShapeCornerActivity.this).getAdlist());
        }


        if (list.size() < adcount) {
            handler.postDelayed(runnable, delayToGetAd);
        }
        if (list.size() > 0) {
            loading_layout.setVisibility(View.GONE);
        }

        adapter = new ShapeCornerAdapter(this, list, istoshowsmall);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void notifyHaveAd() {

        List<Object> list = new ArrayList<>();
        if (istoshowsmall) {
            List<Object> tmplist = AdManager.getAdManagerInstance(ShapeCornerActivity.this).getAdlist();
            for (int i = tmplist.size() - 1; i >= 0; i--) {
                list.add(tmplist.get(i));
            }
        } else {
            list.addAll(AdManager.getAdManagerInstance(ShapeCornerActivity.this).getAdlist());
        }

        if (list.size() < adcount) {
            if (list.size() > 0) {
                adapter.setAdlist(list);
                loading_layout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            handler.postDelayed(runnable, delayToGetAd);
        } else {
            adapter.setAdlist(list);
            loading_layout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
