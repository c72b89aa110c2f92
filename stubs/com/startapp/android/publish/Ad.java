// Stand-in for the StartApp SDK's ad type (com.startapp.android.publish): no ad network here.
package com.startapp.android.publish;

public class Ad {
}
