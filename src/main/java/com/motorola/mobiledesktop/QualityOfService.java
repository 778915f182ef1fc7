/*
 * Three delivery guarantees, each returning its declared number from getNumber for EnumLite.
 */
package com.motorola.mobiledesktop;

public enum QualityOfService implements EnumLite {
    AT_MOST_ONCE(0),
    EXACTLY_ONCE(1),
    AT_LEAST_ONCE(2);
    
    public final int value;

    QualityOfService(int newValue) {
        value = newValue;
    }

    @Override
    public final int getNumber() {
        return value;
    }
}
