/*
 * Runtime exception carrying an int errorCode beside the usual message and cause. getMessage
 * substitutes a fixed heading when the code is 3 and otherwise returns the message the constructor
 * stored.
 */
package com.motorola.mobiledesktop;

public final class UninitializedMessageException extends RuntimeException {
    public final int errorCode;

    /**
     * Stores no message, so getMessage yields null unless the code is 3.
     */
    public UninitializedMessageException(int i) {
        this.errorCode = i;
    }

    @Override // java.lang.Throwable
    public String getMessage() {
        switch (this.errorCode) {
            case 3:
                return "Chain of Causes for CompositeException In Order Received =>";
            default:
                return super.getMessage();
        }
    }

    public UninitializedMessageException(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    public UninitializedMessageException(String str, Throwable th, int i) {
        super(str, th);
        this.errorCode = i;
    }

    public UninitializedMessageException(Throwable th, int i) {
        super(th);
        this.errorCode = i;
    }

    /**
     * The no-argument form always uses code 12 with a fixed missing-fields text.
     */
    public UninitializedMessageException() {
        super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
        this.errorCode = 12;
    }
}
