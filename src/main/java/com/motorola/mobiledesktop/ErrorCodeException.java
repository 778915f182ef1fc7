/*
 * Coded exception whose message-only constructor always uses code 1002, while the other
 * constructor takes any code.
 */
package com.motorola.mobiledesktop;

public final class ErrorCodeException extends CodedException2 {
    public ErrorCodeException(String message) {
        super(1002, message);
    }
    public ErrorCodeException(int code) {
        super(code);
    }
}
