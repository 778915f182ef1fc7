/*
 * IOException that keeps a message plus a separate Exception, which getCause returns instead of a
 * cause passed to the superclass.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public class WrappedIOException2 extends IOException {
    public final Exception cause;

    public WrappedIOException2(String str, Exception exc) {
        super(str);
        this.cause = exc;
    }

    @Override
    public final Throwable getCause() {
        return this.cause;
    }
}
