/*
 * Checked exception that pairs a WebSocketConnection status with an IOException; the IOException
 * sits in its own field, not as the Throwable cause.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class FetchException extends Exception {
    public final transient WebSocketConnection status;
    public final IOException cause;

    public FetchException(WebSocketConnection synchronizeResponse, IOException iOException) {
        this.status = synchronizeResponse;
        this.cause = iOException;
    }
}
