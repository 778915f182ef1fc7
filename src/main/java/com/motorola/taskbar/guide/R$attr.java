/*
 * Holds the handles of three custom attributes, whose values reappear as entries in the
 * R$styleable arrays.
 */
package com.motorola.taskbar.guide;

public final class R$attr {
    public static int radioOffText = 2130969710;
    public static int radioOnText = 2130969711;
    public static int radius = 2130969712;

    private R$attr() {
    }
}
