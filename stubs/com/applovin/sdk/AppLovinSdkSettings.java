// Stand-in for AppLovin's SDK: keeps the settings it is given.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    public boolean verboseLogging;
    public boolean creativeDebuggerEnabled;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setCreativeDebuggerEnabled(boolean creativeDebuggerEnabled) {
        this.creativeDebuggerEnabled = creativeDebuggerEnabled;
    }
}
