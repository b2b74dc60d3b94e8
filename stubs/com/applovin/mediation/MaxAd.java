// Stand-in for AppLovin MAX: an ad that loaded. None does here.
package com.applovin.mediation;

public interface MaxAd {
}
