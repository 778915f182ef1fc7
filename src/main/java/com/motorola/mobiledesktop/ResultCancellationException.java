package com.motorola.mobiledesktop;

import java.util.concurrent.CancellationException;

public final class ResultCancellationException extends CancellationException {
    /**
     * Being transient, detail is not serialized and is null after deserialization.
     */
    public final transient ResultDetail detail;

    public ResultCancellationException(String message, ResultDetail detail) {
        super(message);
        this.detail = detail;
    }
}
