package com.motorola.mobiledesktop;

/**
 * Adds no state to MessageException. Both constructors only pass through.
 */
public final class MessageException5
extends MessageException {
    public MessageException5() {
        // No message: the (message, unused) constructor, which does not check it for null.
        super(null, 0);
    }

    public MessageException5(String message) {
        super(message);
    }
}
