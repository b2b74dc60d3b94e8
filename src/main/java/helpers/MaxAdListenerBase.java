/*
 * Implements each MaxAdListener callback as an empty method, so a listener such as AdsTest's
 * LoadCounter overrides only the events it needs.
 */
package helpers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Every ad callback, doing nothing until a subclass overrides it.
 */
public abstract class MaxAdListenerBase implements MaxAdListener {

    @Override
    public void onAdLoaded(final MaxAd maxAd) {
    }

    /**
     * LoadCounter overrides only this one, to count loads.
     */
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
    }

    @Override
    public void onAdHidden(final MaxAd maxAd) {
    }
}
