/*
 * Keeps one interstitial ad loaded. It loads again after the ad is hidden or fails to display, and
 * after a failed load it posts a retry to the handler with a growing delay. A successful load sets
 * retryCount back to 0.
 */
package listeners;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.util.concurrent.TimeUnit;

import helpers.MaxAdListenerBase;
import runnables.TaskRunnable;

public final class AdLoadRetryListener extends MaxAdListenerBase {
    public final Handler handler;
    public final MaxInterstitialAd interstitialAd;
    public int retryCount;

    public AdLoadRetryListener(Handler handler, MaxInterstitialAd interstitialAd) {
        this.handler = handler;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdHidden(final MaxAd maxAd) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
        ++retryCount;
        // Retry with an exponential delay of at most 16 seconds.
        handler.postDelayed(new TaskRunnable(interstitialAd, 19), TimeUnit.SECONDS.toMillis((long) Math.pow(2.0, Math.min(4, retryCount))));
        // Failures one to four wait 2, 4, 8 and 16 s. The fifth also waits 16 s and then resets
        // the count to 1, so the sixth waits 4 s.
        if (retryCount > 4) retryCount = 1;
    }

    @Override
    public final void onAdLoaded(final MaxAd maxAd) {
        retryCount = 0;
    }
}
