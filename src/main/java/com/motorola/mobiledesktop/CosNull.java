/*
 * Singleton value object that stands for the literal null, shared through INSTANCE.
 */
package com.motorola.mobiledesktop;

/**
 * Represents the literal <code>null</code>.
 */
public final class CosNull extends ChainableBase {
    public static final CosNull INSTANCE = new CosNull();

    @Override
    public String toString() {
        return "COSNull{}";
    }
}
