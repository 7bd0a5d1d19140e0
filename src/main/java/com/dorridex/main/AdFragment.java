/*
 * Hosts the ad list in the large card layout. On view creation it reads the AdManager list, hides
 * the loading panel if any ads exist, attaches a ShapeCornerAdapter, and schedules a poll if fewer
 * than adcount ads are present. Each poll reads the list again, hands it to the adapter and hides
 * the panel when it is non-empty, and schedules itself again until the count reaches adcount.
 */
package com.dorridex.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorridex.adapter.ShapeCornerAdapter;
import com.dorridex.utils.AdManager;

import java.util.List;

/**
 * Lists the loaded ads and polls AdManager every delayToGetAd ms until at least adcount ads are
 * present or the view is destroyed.
 */
public class AdFragment extends Fragment {
    private ShapeCornerAdapter adapter;
    private RelativeLayout loading_layout;
    private Handler handler;
    private Runnable runnable;
    /**
     * Ad count at which polling stops.
     */
    private int adcount = 10;
    /**
     * Milliseconds between polls, so 3000 means one poll every three seconds.
     */
    private long delayToGetAd = 3000;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root's layout_ attributes are not
        // resolved against container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_shape_corner_fragment,null);
        initial(view);
        return view;
    }

    private void initial(View view) {
        loading_layout = view.findViewById(R.id.loading_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recycleview);

        // A Handler built with no arguments uses the current thread's Looper. Since this runs in
        // onCreateView on the main thread, polls run there and can touch views.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                notifyHaveAd();
            }
        };
        List<Object> adlist = AdManager.getAdManagerInstance(getContext()).getAdlist();
        // Example: with 4 ads a poll is scheduled and the panel is hidden. With null a poll is
        // scheduled, the panel stays visible, and the adapter shows zero rows.
        if (adlist==null || (adlist.size() < adcount)){
            handler.postDelayed(runnable,delayToGetAd);
        }
        if(adlist != null && adlist.size() > 0){
            loading_layout.setVisibility(View.GONE);
        }
        // false selects the large card layouts in ShapeCornerAdapter.
        adapter = new ShapeCornerAdapter(getContext(),adlist,false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    // polls the ad manager until enough ads are loaded
    private void notifyHaveAd() {
        List<Object> adlist = AdManager.getAdManagerInstance(getContext()).getAdlist();
        if (adlist != null && (adlist.size() >= adcount)){
            adapter.setAdlist(AdManager.getAdManagerInstance(getContext()).getAdlist());
            loading_layout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }else {
            if(adlist != null && adlist.size() > 0){
                adapter.setAdlist(AdManager.getAdManagerInstance(getContext()).getAdlist());
                loading_layout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
            // A new poll is posted only in this branch, so the chain ends once adcount is reached.
            // Example: polls seeing 0, 6 and then 12 ads hide the panel on the second poll and
            // stop after the third.
            handler.postDelayed(runnable,delayToGetAd);
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // The poll belongs to the view: it stops with it, and initial() starts it again with a new one.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the one pending post is enough, because each poll schedules the next only while
        // it runs.
        handler.removeCallbacks(runnable);
    }

}
