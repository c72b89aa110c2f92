// Stand-in for the AdMob SDK's ad type (com.google.ads): no ad network can be reached here.
package com.google.ads;

public interface Ad {
}
