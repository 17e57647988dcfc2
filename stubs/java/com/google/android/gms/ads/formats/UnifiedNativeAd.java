/* Stand-in for AdMob's UnifiedNativeAd (an ad service, not rebuilt): a blank ad. */
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
