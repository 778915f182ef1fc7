/*
 * Keeps a 32-bit flag word, either read big-endian from four bytes or built up one bit at a time
 * with setBit. The boolean flag is only initialised here.
 */
package com.motorola.mobiledesktop;

public final class BitFlags {
    public boolean flag;
    public int bits;

    public BitFlags() {
        this.flag = false;
        this.bits = 0;
    }

    public BitFlags(byte[] data) {
        this.flag = false;
        this.bits = 0;
        // Reads data[0] to data[3] big-endian, e.g. {0x01, 0x02, 0x03, 0x04} gives 0x01020304. Any
        // further bytes are ignored, and an array shorter than four throws
        // ArrayIndexOutOfBoundsException.
        int rv = data[0] & 0xFF;
        this.bits = rv;
        int rv2 = (rv << 8) | (data[1] & 0xFF);
        this.bits = rv2;
        int rv3 = (rv2 << 8) | (data[2] & 0xFF);
        this.bits = rv3;
        this.bits = (rv3 << 8) | (data[3] & 0xFF);
    }

    public final void setBit(int position) {
        // Positions are 1-based: setBit(1) sets the lowest bit and setBit(32) the sign bit.
        // Setting a bit that is already set leaves bits unchanged.
        this.bits = (1 << (position - 1)) | this.bits;
    }
}
