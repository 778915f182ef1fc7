/*
 * CancellationException carrying a coroutine Job; the Job field is transient, so Java
 * serialization skips it.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;

public final class ResultCancellationException extends CancellationException {
    public final transient kotlinx.coroutines.Job detail;

    public ResultCancellationException(String message, kotlinx.coroutines.Job detail) {
        super(message);
        this.detail = detail;
    }
}
