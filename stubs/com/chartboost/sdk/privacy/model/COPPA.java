// Stand-in for Chartboost's SDK: whether the app is directed at children.
package com.chartboost.sdk.privacy.model;

public final class COPPA extends DataUseConsent {

    public COPPA(boolean isChildDirected) {
        super(isChildDirected);
    }
}
