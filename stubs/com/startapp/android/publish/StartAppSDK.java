// Stand-in for the StartApp SDK's entry point (com.startapp.android.publish): nothing to set up,
// since no ad is ever served.
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
    }
}
