package com.dorridex.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dorridex.utils.AdManager;
import com.ldoublem.loadingviewlib.view.LVBlock;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class ToolsActivity extends AppCompatActivity {

    private Handler handler;
    private Runnable run;

    private List<String> list;


    private TextView finish, loading, loading_below;
    private MKLoader mkLoader;
    private LVBlock lvGhost;
    private ImageButton btn;

    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tool);


        initial();
    }

    private void initial() {
        count = 0;
        list = new ArrayList<>();
        loadPackages();
        handler = new Handler();
        run = new Runnable() {
            @Override
            public void run() {
                process();
            }
        };

        lvGhost = findViewById(R.id.lv_ghost);

        loading = findViewById(R.id.loading);
        loading_below = findViewById(R.id.loading_below);
        finish = findViewById(R.id.finish);
        btn = findViewById(R.id.fab);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Tool");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolsActivity.this.finish();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdManager.openNewWall(ToolsActivity.this);
            }
        });

        finish.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);

        handler.postDelayed(run, 100);

        lvGhost.startAnim();
    }

    private void process() {
        if (count++ > 100) {
            lvGhost.stopAnim();
            lvGhost.setVisibility(View.GONE);

            loading.setVisibility(View.GONE);
            loading_below.setVisibility(View.GONE);
            finish.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);

            finish.setText("Plz get mods first");
        } else {
            if (list != null) {
                loading_below.setText((count < 100 ? count : 100) + " %");

                loading.setText(list.size() == 0 ? "" : list.get(count % list.size()));
                handler.postDelayed(run, 100);
            }
        }
    }

    public void loadPackages() {
        PackageManager packageManager = getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size() && i < 100; i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            String label = packageInfo.applicationInfo.loadLabel(getPackageManager())
                    .toString();
            String packageName = packageInfo.packageName;
            list.add(label + "..." + packageName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
            list = null;
        }
    }
}
