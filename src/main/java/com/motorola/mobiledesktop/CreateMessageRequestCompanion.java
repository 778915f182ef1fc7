package com.motorola.mobiledesktop;

public final class CreateMessageRequestCompanion {
    /**
     * Returns the shared serializer instance for this request type.
     */
    public final KSerializer2 serializer() {
        return CreateMessageRequestSerializerHolder.INSTANCE;
    }
}
