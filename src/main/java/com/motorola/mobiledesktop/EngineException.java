/*
 * Checked exception whose message is either passed in directly or picked from a fixed table by an
 * engine error code from 1 to 7.
 */
package com.motorola.mobiledesktop;

public final class EngineException extends Exception {
    public EngineException(String message) {
        super(message);
    }

    public EngineException(int code) {
        super(messageFor(code));
    }

    private static String messageFor(int code) {
        switch (code) {
            case 1:
                return "Failed to initialize android sensor";
            case 2:
                return "Failed to initialize engine. Check logs for more details";
            case 3:
                return "Required callback are not valid nor complete";
            case 4:
                return "Failed to start engine. Check logs for more details";
            case 5:
                return "Failed to stop engine. Check logs for more details";
            case 6:
                return "Engine is already running. This error can be ignored";
            case 7:
                return "Engine is not running. This error can be ignored";
        }
        // Any other code reaches this line, and throwing null raises a NullPointerException, so
        // the int constructor fails before an EngineException exists.
        throw null;
    }
}
