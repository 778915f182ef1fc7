/*
 * Checked exception that carries only a message string.
 */
package com.motorola.mobiledesktop;

public final class MessageException2 extends Exception {
    public MessageException2(String message) {
        super(message);
    }
}
