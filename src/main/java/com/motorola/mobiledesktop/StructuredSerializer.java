package com.motorola.mobiledesktop;

public interface StructuredSerializer extends Serializer {
    /**
     * Returns the serializers for the nested values this serializer handles.
     */
    Serializer[] childSerializers();
}
