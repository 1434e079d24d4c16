// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad server exists, so
// no ad ever fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain, empty view: a banner never loads. */
public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> adListener);
    }

    public void destroy() {
    }
}
