package com.motorola.mobiledesktop;

import java.util.Collection;

/**
 * Message builders and log helpers shared by many callers. The log helpers write through
 * MotoDesktopLog; label and value arguments are joined in the order the message reads.
 */
public final class LogText {
    public static void logFlag(Object label, String tag, Object value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logJoined(Object label, Object value, String tag) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static void logJoined(Object label, String tag, Collection value) {
        MotoDesktopLog.debug(tag, new StringBuilder().append(label).append(value).toString());
    }

    public static String startMessage(Object value, Object label1, Object label2) {
        return new StringBuilder().append(label1).append(value).append(label2).toString();
    }
}
