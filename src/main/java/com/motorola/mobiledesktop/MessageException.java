package com.motorola.mobiledesktop;

public final class MessageException extends UnknownFieldException {

    public MessageException(String message) {
        super(message);
        ev4.o(message, "message");
    }

    /**
     * The int argument is ignored. Unlike the other constructor, this one makes no ev4.o call.
     */
    public MessageException(String message, int unused) {
        super(message);
    }
}
