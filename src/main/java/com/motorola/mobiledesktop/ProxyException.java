/*
 * WrappedIOException2 subtype carrying a message and the causing exception.
 */
package com.motorola.mobiledesktop;

public final class ProxyException extends WrappedIOException2 {
    public ProxyException(String str, Exception exc) {
        super(str, exc);
    }
}
