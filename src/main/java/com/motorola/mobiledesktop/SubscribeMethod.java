package com.motorola.mobiledesktop;

/**
 * Instances are serialized through MethodSerializer, as named by the annotation.
 */
@SerializableWith(with = MethodSerializer.class)
public interface SubscribeMethod {
    SerializerSingleton Companion = SerializerSingleton.INSTANCE;

    String getValue();
}
