// Stand-in for the StartApp SDK's load listener (com.startapp.android.publish).
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
