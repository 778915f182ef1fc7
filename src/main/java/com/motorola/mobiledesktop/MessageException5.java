package com.motorola.mobiledesktop;

/**
 * Adds no state to MessageException. Both constructors only pass through.
 */
public final class MessageException5
extends MessageException {
    public MessageException5() {
    }

    public MessageException5(String message) {
        super(message);
    }
}
