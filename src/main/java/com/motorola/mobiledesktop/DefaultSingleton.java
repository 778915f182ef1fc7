package com.motorola.mobiledesktop;

/**
 * Shared instance that passes 0 to BluetoothToggler.
 */
public final class DefaultSingleton extends BluetoothToggler {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton(0);

    public DefaultSingleton(int i) {
        super(i);
    }
}
