/* Stand-in for AdMob's UnifiedNativeAdView (an ad service, not rebuilt): a row labelled "Anuncio". */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnifiedNativeAdView extends FrameLayout {

    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Anuncio");
        addView(label);
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
