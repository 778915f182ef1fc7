package com.motorola.mobiledesktop;

public final class SerializerFactory {
    /**
     * Always returns the shared PaginatedRequestParamsSerializer instance instead of creating one
     * per call.
     */
    public final oa5 serializer() {
        return PaginatedRequestParamsSerializer.INSTANCE;
    }
}
