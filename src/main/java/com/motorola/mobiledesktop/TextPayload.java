package com.motorola.mobiledesktop;

/**
 * Holds one mutable string, which is null until it is assigned.
 */
public final class TextPayload extends BaseViewModel {
    public String value;
}
