/*
 * Holds an error, a value and an extra object, each set once in the constructor.
 */
package com.motorola.mobiledesktop;

public final class ResultTriple {
    public final Throwable error;
    public final Object value;
    public final Object extra;

    public ResultTriple(Throwable error, Object value, Object extra) {
        this.error = error;
        this.value = value;
        this.extra = extra;
    }
}
