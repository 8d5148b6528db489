// Stand-in for the AdMob SDK, which is not served here: ad services are not rebuilt.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No dimensions here, unlike the SDK's constant.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
