// Stand-in for the Mintegral ad SDK (an ad service that no registry serves): native ad loading.
// It serves only the campaigns that a test's own call to serve() has given it, each once.
package com.mbridge.msdk.out;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MBNativeHandler {
    private static final List<Campaign> served = new ArrayList<>();

    public interface NativeAdListener {
        void onAdLoaded(List<Campaign> campaigns);

        void onAdLoadError(String message);
    }

    private final String placementId;
    private final String unitId;
    private NativeAdListener listener;

    public MBNativeHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public static synchronized void serve(Campaign... campaigns) {
        served.addAll(Arrays.asList(campaigns));
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        List<Campaign> campaigns;
        synchronized (MBNativeHandler.class) {
            campaigns = new ArrayList<>(served);
            served.clear();
        }
        if (MBridgeSDK.appId == null) {
            listener.onAdLoadError("SDK not initialised");
        } else if (campaigns.isEmpty()) {
            listener.onAdLoadError("No fill for " + placementId + "/" + unitId);
        } else {
            listener.onAdLoaded(campaigns);
        }
    }

    // The stand-in tracks no impressions or clicks.
    public void registerView(View view, Campaign campaign) {
    }
}
