package com.motorola.mobiledesktop;

/**
 * Two values and a number, read according to kind. Kind 1 is a font's CID system info as the font
 * cache keeps it: registry (family), ordering (style) and supplement (weight), written "a-b-n".
 */
public final class ComplexColorValue {
    public final Object family;
    public final Object style;
    public final int weight;
    public final int kind;

    public ComplexColorValue(Object family, Object style, int weight, int kind) {
        this.family = family;
        this.style = style;
        this.weight = weight;
        this.kind = kind;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return this.family + "-" + this.style + "-" + this.weight;
            default:
                return super.toString();
        }
    }
}
