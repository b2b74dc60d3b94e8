// Stand-in for AppLovin MAX's banner: an empty FrameLayout. No ad service is reachable here, so
// each load is answered with onAdLoadFailed (no fill).
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public final class MaxAdView extends FrameLayout {
    private MaxAdListener listener;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(null, MaxError.NO_FILL);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
