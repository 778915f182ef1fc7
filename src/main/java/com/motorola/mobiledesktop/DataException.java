/*
 * Exception built from a message, optionally with its cause, both passed to WrappedException4.
 */
package com.motorola.mobiledesktop;

public final class DataException extends WrappedException4 {
    public DataException(String str) {
        super(str);
    }

    public DataException(String str, Exception exc) {
        super(str, exc);
    }
}
