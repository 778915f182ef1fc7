/*
 * Holds a value built from an int by s3.k and returns that same object from toASN1Primitive;
 * loading the class constructs instances for 0 through 6.
 */
package com.motorola.mobiledesktop;

public final class st6 extends u3 {
    public static final int b;
    public final s3 a;

    static {
        b = 0;
        new st6(0);
        new st6(1);
        new st6(2);
        new st6(3);
        new st6(4);
        new st6(5);
        new st6(6);
    }

    public st6(int value) {
        this(s3.k(value));
    }

    public st6(s3 value) {
        this.a = value;
    }

    @Override
    public final c4 toASN1Primitive() {
        return this.a;
    }
}
