// Stand-in for Google Mobile Ads' banner AdView: it takes a request and never fills it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The size is dropped here, unlike the library, which keeps it.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loading = true;
    }

    /** True once an ad was asked for; no ad ever arrives. */
    public boolean isLoading() {
        return loading;
    }
}
