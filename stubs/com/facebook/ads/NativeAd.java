// Stand-in for the audience network SDK's native ad (ads are not rebuilt): no ad is served, so loading
// tells the listener onError.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError());
        }
    }
}
