// Stand-in for Google Mobile Ads: the banner size that zombie_return asks for.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
