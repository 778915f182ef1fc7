/*
 * Checked exception carrying only an integer error code, with no message or cause.
 */
package com.motorola.mobiledesktop;

public final class ErrorCodeException2 extends Exception {
    public final int errorCode;

    public ErrorCodeException2(int errorCode) {
        this.errorCode = errorCode;
    }
}
