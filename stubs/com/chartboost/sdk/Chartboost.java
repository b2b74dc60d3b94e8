// Stand-in for Chartboost's SDK: no ad service is reachable here. It keeps its logging level and
// the latest consent of each kind.
package com.chartboost.sdk;

import android.content.Context;

import com.chartboost.sdk.privacy.model.DataUseConsent;

import java.util.HashMap;
import java.util.Map;

public final class Chartboost {
    public static LoggingLevel loggingLevel;
    public static final Map<Class<?>, DataUseConsent> consents = new HashMap<>();

    public static void setLoggingLevel(LoggingLevel loggingLevel) {
        Chartboost.loggingLevel = loggingLevel;
    }

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        consents.put(consent.getClass(), consent);
    }
}
