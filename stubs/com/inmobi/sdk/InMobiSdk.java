// Stand-in for InMobi's SDK: no ad service is reachable here. It keeps its log level.
package com.inmobi.sdk;

public final class InMobiSdk {
    public static LogLevel logLevel;

    public enum LogLevel {
        NONE
    }

    public static void setLogLevel(LogLevel logLevel) {
        InMobiSdk.logLevel = logLevel;
    }
}
