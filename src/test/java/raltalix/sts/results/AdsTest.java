/*
 * Checks the ad wiring on Robolectric: the privacy and logging settings each ad SDK holds after
 * the app starts, that a failed banner load hides the banner, the retry timing of
 * AdLoadRetryListener, and that Main loads its interstitial when adCountdown runs out.
 * DelayRecorder takes the place of real delays, so retries can be read and fired in order without
 * waiting.
 */
package raltalix.sts.results;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltalix.sts.results.activities.Main;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.facebook.ads.AdSettings;
import com.inmobi.sdk.InMobiSdk;

import helpers.MaxAdListenerBase;
import listeners.AdLoadRetryListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Counts the failed loads of an interstitial, which is how the stand-in answers each load.
     */
    public static final class LoadCounter extends MaxAdListenerBase {
        public int loads;

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {
            loads++;
        }
    }

    /**
     * Keeps the delays of what is posted to it, and the tasks, to run them by hand.
     */
    private static final class DelayRecorder extends Handler {
        /**
         * Delay of each post, in milliseconds from the moment it was posted.
         */
        final List<Long> delays = new ArrayList<>();
        final List<Runnable> tasks = new ArrayList<>();

        DelayRecorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Target uptime minus now, so postDelayed(r, 2000) records 2000.
            delays.add(uptimeMillis - SystemClock.uptimeMillis());
            // The callback is the Runnable given to post or postDelayed; the message itself is
            // never queued.
            tasks.add(msg.getCallback());
            return true;
        }
    }

    @Test
    public void theAppsStartHandsItsSettingsToTheAdSdks() {
        // Each assertion reads the static setting one SDK was given.
        assertFalse(AdSettings.testMode);
        assertArrayEquals(new String[]{"LDU"}, AdSettings.dataProcessingOptions);
        assertEquals(InMobiSdk.LogLevel.NONE, InMobiSdk.logLevel);
        assertEquals(LoggingLevel.NONE, Chartboost.loggingLevel);
        assertEquals(false, Chartboost.consents.get(COPPA.class).consent);
        assertEquals(GDPR.GDPR_CONSENT.BEHAVIORAL, Chartboost.consents.get(GDPR.class).consent);
        assertEquals(CCPA.CCPA_CONSENT.OPT_IN_SALE, Chartboost.consents.get(CCPA.class).consent);
        assertEquals(true, AppLovinPrivacySettings.hasUserConsent);
        final AppLovinSdk sdk = AppLovinSdk.getInstance(null);
        assertFalse(sdk.getSettings().verboseLogging || sdk.getSettings().creativeDebuggerEnabled);
        assertEquals("max", sdk.configuration.mediationProvider);
    }

    @Test
    public void aFailedBannerLoadLeavesTheAdViewGone() throws Exception {
        final Main main = Site.startMain();
        main.binding.adView.setVisibility(View.VISIBLE);
        // The banner is made visible first, so GONE after idling shows that the failure was
        // handled by hiding it.
        main.binding.adView.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.binding.adView.getVisibility());
    }

    @Test
    public void failedInterstitialLoadsAreRetriedWithBackoffThatALoadResets() throws Exception {
        final Main main = Site.startMain();
        final MaxInterstitialAd ad = new MaxInterstitialAd("unit", main);
        final DelayRecorder handler = new DelayRecorder();
        final AdLoadRetryListener listener = new AdLoadRetryListener(handler, ad);
        ad.setListener(listener);
        // Each failed load posts a retry; running the recorded tasks by hand makes the next
        // failure happen.
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 5; i++) {
            handler.tasks.get(i).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        listener.onAdLoaded(null);
        listener.onAdLoadFailed("unit", MaxError.NO_FILL);
        // Six failures in a row record 2, 4, 8, 16, 16 and then 4 seconds; after onAdLoaded the
        // next failure starts again at 2 seconds.
        assertEquals(Arrays.asList(2000L, 4000L, 8000L, 16000L, 16000L, 4000L, 2000L), handler.delays);

        listener.onAdHidden(null);
        shadowOf(Looper.getMainLooper()).idle();
        listener.onAdDisplayFailed(null, MaxError.NO_FILL);
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding the ad and a failed display together add two more posted tasks, for nine.
        assertEquals(9, handler.delays.size());
    }

    @Test
    public void theInterstitialIsHandledWhenTheCountdownRunsOut() throws Exception {
        final Main main = Site.startMain();
        final LoadCounter counter = new LoadCounter();
        main.interstitialAd.setListener(counter);
        // With the countdown at 2, the first refresh loads nothing and the second loads the
        // interstitial once; the countdown then stands at 4.
        main.adCountdown = 2;
        main.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, counter.loads);
        main.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, counter.loads);
        assertEquals(4, main.adCountdown);
    }
}
