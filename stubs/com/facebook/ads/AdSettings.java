// Stand-in for Facebook's Audience Network settings: no ad service is reachable here. It keeps
// what it is given.
package com.facebook.ads;

public final class AdSettings {
    public static boolean testMode;
    public static String[] dataProcessingOptions;
    public static int country;
    public static int state;

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static void setDataProcessingOptions(String[] options, int country, int state) {
        AdSettings.dataProcessingOptions = options;
        AdSettings.country = country;
        AdSettings.state = state;
    }
}
