package com.motorola.mobiledesktop;

/**
 * Shared instance that passes 0 to BluetoothToggler.
 */
public final class DefaultSingleton extends BluetoothToggler {
    public static final DefaultSingleton INSTANCE = new DefaultSingleton(0);

    public DefaultSingleton(int i) {
        super(i);
    }

    @Override
    public String[] getRequiredPermissions() {
        // The char-array pool needs no runtime permissions.
        return new String[0];
    }

    @Override
    public int resolveValue(int item, int value) {
        // This instance is the shared char-array pool (switchStore holds the arrays,
        // deviceRequestCode the pooled total); it maps no values.
        throw new UnsupportedOperationException("char array pool maps no values");
    }
}
