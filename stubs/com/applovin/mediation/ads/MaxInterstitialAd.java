// Stand-in for AppLovin MAX's interstitial. No ad service is reachable here: each load is
// answered with onAdLoadFailed (no fill), the ad is never ready, and showing it fails.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, MaxError.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdDisplayFailed(null, MaxError.NO_FILL);
        }
    }

    public void destroy() {
        listener = null;
    }
}
