package com.motorola.mobiledesktop;

/**
 * Static forwarders of the BLE service to one shared logger tagged "MotoBleLog". The tag passed
 * in travels with each message.
 */
public final class BleLogKt {

    public static final TaggedLogger LOGGER = new TaggedLogger("MotoBleLog");

    public static void debug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        LOGGER.error(tag, msg);
    }
}
