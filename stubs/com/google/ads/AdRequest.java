// Stand-in for the AdMob SDK's ad request (com.google.ads): carries nothing, as no ad is served.
package com.google.ads;

public class AdRequest {
    /**
     * Only NO_FILL is present here. AdMob's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR and
     * INTERNAL_ERROR.
     */
    public enum ErrorCode {
        NO_FILL
    }
}
