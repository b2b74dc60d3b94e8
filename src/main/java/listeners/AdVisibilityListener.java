/*
 * Ties an ad view's visibility to its ad callbacks. Hiding uses GONE, so the hidden view takes no
 * layout space.
 */
package listeners;

import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import helpers.MaxAdListenerBase;

/**
 * Shows the ad view when an ad loads or is displayed and hides it on failure.
 */
public final class AdVisibilityListener extends MaxAdListenerBase {

    public final MaxAdView adView;
    /**
     * kind only picks a switch branch, and in every callback both branches set the same
     * visibility, so its value does not change the outcome.
     */
    public final int kind;

    public AdVisibilityListener(final MaxAdView view, final int type) {
        this.kind = type;
        this.adView = view;
    }

    @Override
    public final void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        switch (kind) {
            case 0:
                adView.setVisibility(View.GONE);
                break;
            default:
                adView.setVisibility(View.GONE);
        }
    }

    /**
     * Display and load both make the view visible, so either event alone is enough to show it.
     */
    @Override
    public final void onAdDisplayed(final MaxAd maxAd) {
        switch (kind) {
            case 0:
                adView.setVisibility(View.VISIBLE);
                break;
            default:
                adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError maxError) {
        switch (kind) {
            case 0:
                adView.setVisibility(View.GONE);
                break;
            default:
                adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded(final MaxAd maxAd) {
        switch (kind) {
            case 0:
                adView.setVisibility(View.VISIBLE);
                break;
            default:
                adView.setVisibility(View.VISIBLE);
        }
    }
}
