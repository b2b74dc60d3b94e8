// Stand-in for Chartboost's SDK: a privacy consent and the value given with it.
package com.chartboost.sdk.privacy.model;

public abstract class DataUseConsent {
    public final Object consent;

    DataUseConsent(Object consent) {
        this.consent = consent;
    }
}
