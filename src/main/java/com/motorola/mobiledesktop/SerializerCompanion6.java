package com.motorola.mobiledesktop;

public final class SerializerCompanion6 {
    /**
     * Always returns the same shared RoundedCornerSerializer.INSTANCE.
     */
    public final KSerializer2 serializer() {
        return RoundedCornerSerializer.INSTANCE;
    }
}
