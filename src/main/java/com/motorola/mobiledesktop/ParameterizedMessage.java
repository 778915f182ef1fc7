/*
 * Immutable holder for a message string, its argument array and an optional throwable; it keeps
 * the given array reference rather than a copy.
 */
package com.motorola.mobiledesktop;

public final class ParameterizedMessage {
    public final Object[] args;
    public final String message;
    public final Throwable throwable;

    public ParameterizedMessage(String str, Object[] objArr, Throwable th) {
        this.message = str;
        this.throwable = th;
        this.args = objArr;
    }
}
