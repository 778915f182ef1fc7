/*
 * Supplies a fixed buffer size of 512 through a static getter.
 */
package com.motorola.mobiledesktop;

public abstract class Buffers {

    public static int getBufferSize() {
        return 512;
    }
}
