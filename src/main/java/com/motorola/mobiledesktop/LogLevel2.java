/*
 * Seven log levels, declared from SUPPRESS through VERBOSE, then NATIVE.
 */
package com.motorola.mobiledesktop;

public enum LogLevel2 {
    SUPPRESS,
    ERROR,
    WARN,
    INFO,
    DEBUG,
    VERBOSE,
    NATIVE;
}
