// Stand-in for the AdMob SDK's banner sizes (com.google.ads): the two sizes that the app asks for.
package com.google.ads;

public final class AdSize {
    /**
     * No width or height is held here, unlike AdMob's AdSize.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
