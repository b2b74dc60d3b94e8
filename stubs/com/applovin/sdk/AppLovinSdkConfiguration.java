// Stand-in for AppLovin's SDK: what it tells its listener once initialized.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
