// Stand-in for Unity Ads (an ad service that no registry serves): the video ad, a plain full-screen
// screen that names its placement id and closes on a tap or on back. As it finishes, before the screen
// beneath resumes, the show's listener hears that the video completed.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class VideoAdActivity extends Activity {
    private static IUnityAdsShowListener showListener;

    static void open(Activity activity, String placementId, IUnityAdsShowListener listener) {
        showListener = listener;
        activity.startActivity(new Intent(activity, VideoAdActivity.class).putExtra("placementId", placementId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Video ad " + getIntent().getStringExtra("placementId") + "\nTap to close");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing() && showListener != null) {
            IUnityAdsShowListener listener = showListener;
            showListener = null;
            listener.onUnityAdsShowComplete(getIntent().getStringExtra("placementId"),
                    UnityAds.UnityAdsShowCompletionState.COMPLETED);
        }
    }
}
