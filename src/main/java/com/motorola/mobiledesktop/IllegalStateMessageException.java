/*
 * An unchecked IllegalStateException subtype built from a message alone.
 */
package com.motorola.mobiledesktop;

public final class IllegalStateMessageException extends IllegalStateException {
    public IllegalStateMessageException(String str) {
        super(str);
    }
}
