/*
 * Configures the ad SDKs once when the application process starts, before any activity runs. It
 * switches off test mode and SDK logging, and records privacy consent values with Chartboost,
 * AppLovin and the Facebook audience SDK. It then starts AppLovin initialization with "max" as
 * mediation provider and hands completion to an SdkInitListener.
 */
package raltalix.sts.results;

import androidx.multidex.MultiDexApplication;

import callbacks.SdkInitListener;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.LoggingLevel;
import com.chartboost.sdk.privacy.model.CCPA;
import com.chartboost.sdk.privacy.model.COPPA;
import com.chartboost.sdk.privacy.model.GDPR;
import com.facebook.ads.AdSettings;
import com.inmobi.sdk.InMobiSdk;

public final class STSApp extends MultiDexApplication {

    private static final int DEFAULT_FLAG = 0;

    @Override
    public final void onCreate() {
        super.onCreate();
        // DEFAULT_FLAG is 0, so every DEFAULT_FLAG > 9 test in this method evaluates to false,
        // which turns test mode, the COPPA flag, verbose logging and the creative debugger off.
        AdSettings.setTestMode(DEFAULT_FLAG > 9);
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.NONE);
        Chartboost.setLoggingLevel(LoggingLevel.NONE);
        Chartboost.addDataUseConsent(this, new COPPA(DEFAULT_FLAG > 9));
        Chartboost.addDataUseConsent(this, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
        Chartboost.addDataUseConsent(this, new CCPA(CCPA.CCPA_CONSENT.OPT_IN_SALE));
        // All privacy values are set before initialize is called below, so the SDKs start with
        // them already in place.
        AppLovinPrivacySettings.setHasUserConsent(true, this);
        AdSettings.setDataProcessingOptions(new String[]{"LDU"}, DEFAULT_FLAG, DEFAULT_FLAG);
        AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(this);
        AppLovinSdkSettings settings = appLovinSdk.getSettings();
        if (settings != null) {
            settings.setVerboseLogging(DEFAULT_FLAG > 9);
            settings.setCreativeDebuggerEnabled(DEFAULT_FLAG > 9);
        }
        appLovinSdk.initialize(AppLovinSdkInitializationConfiguration.builder("YOUR_APPLOVIN_SDK_KEY", this).setMediationProvider("max").build(), new SdkInitListener(this, 1));
    }
}
