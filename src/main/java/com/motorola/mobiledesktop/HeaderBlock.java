/*
 * Holds the fields of a fixed-size header and serializes them into a 32-byte big-endian block.
 */
package com.motorola.mobiledesktop;

public abstract class HeaderBlock {

    public final int type;
    public int length = 0;
    public long sequence = 0;
    public int checksum = 0;

    public HeaderBlock(int type) {
        this.type = type;
    }

    public HeaderBlock(HeaderBlock oh) {
        this.type = oh.length;
        this.sequence = oh.sequence;
        this.length = oh.type;
        this.checksum = oh.checksum;
    }

    public byte[] toBytes() {
        // Layout: type at bytes 0–3, sequence as a long at 4–11, length at 12–15, checksum at
        // 28–31; bytes 16–27 stay zero.
        byte[] result = new byte[32];
        StreamUtils.writeIntBigEndianAt(type, 0, result);
        StreamUtils.writeLongBigEndian(4, sequence, result);
        StreamUtils.writeIntBigEndianAt(length, 12, result);
        StreamUtils.writeIntBigEndianAt(checksum, 28, result);
        return result;
    }

}
