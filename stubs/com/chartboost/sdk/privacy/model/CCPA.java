// Stand-in for Chartboost's SDK: the CCPA consent.
package com.chartboost.sdk.privacy.model;

public final class CCPA extends DataUseConsent {

    public enum CCPA_CONSENT {
        OPT_IN_SALE
    }

    public CCPA(CCPA_CONSENT consent) {
        super(consent);
    }
}
