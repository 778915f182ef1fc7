/*
 * CallbackList subclass built from an EncoderConfig, exposing a shared DefaultSettings instance as
 * DEFAULT_ADAPTER.
 */
package com.motorola.mobiledesktop;

public final class DefaultEncoder extends CallbackList {
    public static final DefaultSettings DEFAULT_ADAPTER = new DefaultSettings(1);

    public DefaultEncoder(EncoderConfig encoderConfig) {
        super(encoderConfig);
    }
}
