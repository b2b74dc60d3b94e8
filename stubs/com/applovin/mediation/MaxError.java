// Stand-in for AppLovin MAX: why an ad failed.
package com.applovin.mediation;

public interface MaxError {
    /**
     * No ad service is reachable here, so no ad is ever filled.
     */
    MaxError NO_FILL = new MaxError() {
    };
}
