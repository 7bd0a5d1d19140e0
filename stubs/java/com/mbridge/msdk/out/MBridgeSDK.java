// Stand-in for the Mintegral ad SDK (an ad service that no registry serves): its start.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDK {
    static String appId;

    public static void init(Context context, String appId, String appKey) {
        MBridgeSDK.appId = appId;
    }
}
