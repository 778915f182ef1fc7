/*
 * An attribute array and its index constants, used to read CtaAutoSizeTextView attributes from a
 * TypedArray.
 */
package com.motorola.cn.cta;

public final class R$styleable {
    public static int CtaAutoSizeTextView_ctaAutoSizeMaxHeight = 0;
    public static int CtaAutoSizeTextView_ctaAutoSizeMaxTextSize = 1;
    /**
     * Each index is a position in the array below, so index 2 reads R$attr.ctaAutoSizeMinTextSize,
     * the array's third element.
     */
    public static int CtaAutoSizeTextView_ctaAutoSizeMinTextSize = 2;
    public static int CtaAutoSizeTextView_ctaAutoSizeStepGranularity = 3;
    public static int[] CtaAutoSizeTextView = {R$attr.ctaAutoSizeMaxHeight, R$attr.ctaAutoSizeMaxTextSize, R$attr.ctaAutoSizeMinTextSize, R$attr.ctaAutoSizeStepGranularity};

    private R$styleable() {
    }
}
