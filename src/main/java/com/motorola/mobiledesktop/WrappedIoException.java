/*
 * Unchecked exception carrying an IOException as its cause, which getCause returns.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class WrappedIoException extends UncheckedIOException {
    public WrappedIoException(final IOException cause) {
        super(cause);
    }
}
