/*
 * Shows installed apps in two swipeable tabs, built from two AppManagerFragment pages with indexes
 * 0 and 1. onCreate applies the theme hook, inflates the layout, looks up the toolbar, tabs and
 * pager, and makes the toolbar's navigation button close the screen. setupViewPager then fills the
 * pager and ties the tabs to it.
 */
package com.zx.clean.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyrolia.mobistweak.R;
import com.zx.clean.adapter.ViewPagerAdapter;
import com.zx.clean.fragment.AppManagerFragment;
import com.zx.clean.utils.ThemeSet;

public class AppManagerActivity extends BaseActivity {

    private ViewPagerAdapter mAdapter;

    TabLayout tabLayout;

    ViewPager viewpager;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets is in place before
        // any view is inflated.
        ThemeSet.onPreCreate(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_manager);
        // These lookups only work after setContentView; earlier they would return null and the
        // listener call below would throw.
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.viewpager);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        setupViewPager();
    }

    private void setupViewPager() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows add order: index 0 becomes the first tab, "User App", and index 1 the
        // second, "System App".
        mAdapter.addFragment(AppManagerFragment.getFragment(this, 0), "User App");
        mAdapter.addFragment(AppManagerFragment.getFragment(this, 1), "System App");
        viewpager.setAdapter(mAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewpager);
    }

    public void onBack() {
        finish();
    }
}
