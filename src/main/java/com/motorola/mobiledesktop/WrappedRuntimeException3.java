/*
 * An unchecked exception that carries a summary message and the cause it wraps.
 */
package com.motorola.mobiledesktop;

public final class WrappedRuntimeException3 extends RuntimeException {
    public WrappedRuntimeException3(String summary, Throwable cause) {
        super(summary, cause);
    }
}
