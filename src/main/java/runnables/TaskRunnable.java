package runnables;

import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * A task posted for later. Type 19 reloads the interstitial ad it holds.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int type;

    public TaskRunnable(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 19:
                ((MaxInterstitialAd) target).loadAd();
                break;
            default:
                break;
        }
    }
}
