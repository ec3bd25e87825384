// Stand-in for Google Mobile Ads: the events a load or a shown ad reports.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }

    public void onAdFailedToLoad(int code) { }

    public void onAdClosed() { }
}
