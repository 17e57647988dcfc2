/* Stand-in for AdMob's AdListener (an ad service, not rebuilt): callbacks to override. */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
