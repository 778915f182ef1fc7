/*
 * Holds one int that is set at construction and never changed.
 */
package com.motorola.mobiledesktop;

public final class IntHolder2 {
    public final int value;

    public IntHolder2(int i) {
        this.value = i;
    }
}
