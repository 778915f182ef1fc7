/*
 * Holds one immutable int value that is set at construction.
 */
package com.motorola.mobiledesktop;

public final class IntHolder3 {
    public final int value;

    public IntHolder3(int value) {
        this.value = value;
    }
}
