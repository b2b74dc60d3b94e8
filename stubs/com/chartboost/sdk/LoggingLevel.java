// Stand-in for Chartboost's SDK: its logging levels.
package com.chartboost.sdk;

public enum LoggingLevel {
    NONE
}
