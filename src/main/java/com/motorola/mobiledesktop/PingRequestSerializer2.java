package com.motorola.mobiledesktop;

public final class PingRequestSerializer2 {
    /**
     * Returns the same shared serializer on every call.
     */
    public final KSerializer2 serializer() {
        return PingRequestSerializer.instance;
    }
}
