/*
 * Holds an int code together with a String label in two final fields, with no other behavior.
 */
package com.motorola.mobiledesktop;

public final class IntStringPair {
    public final int code;
    public final String label;

    public IntStringPair(int i, String str) {
        this.code = i;
        this.label = str;
    }
}
