// Stand-in for Chartboost's SDK: the GDPR consent.
package com.chartboost.sdk.privacy.model;

public final class GDPR extends DataUseConsent {

    public enum GDPR_CONSENT {
        BEHAVIORAL
    }

    public GDPR(GDPR_CONSENT consent) {
        super(consent);
    }
}
