// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
// no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
