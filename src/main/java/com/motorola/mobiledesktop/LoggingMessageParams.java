package com.motorola.mobiledesktop;

public final class LoggingMessageParams {
    /**
     * Always returns the same shared serializer instance.
     */
    public final KSerializer2 serializer() {
        return LoggingMessageParamsSerializer.INSTANCE;
    }
}
