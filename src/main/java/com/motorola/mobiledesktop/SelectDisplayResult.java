/*
 * Mutable holder for a single int result, with a readable toString.
 */
package com.motorola.mobiledesktop;

public final class SelectDisplayResult {
    public int result;

    @Override
    public final String toString() {
        return "SelectDisplayResult{result=" + this.result + '}';
    }
}
