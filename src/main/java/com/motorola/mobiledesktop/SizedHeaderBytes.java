/*
 * Extends a HeaderBlock's byte form with three big-endian int values taken from a NodeIndex.
 */
package com.motorola.mobiledesktop;

public final class SizedHeaderBytes extends HeaderBlock {
    public final int wordAt16;
    public final int wordAt20;
    public final int wordAt24;

    /**
     * The three values are copied when the object is constructed, so later changes to the source's
     * fields do not reach toBytes.
     */
    public SizedHeaderBytes(NodeIndex source) {
        super(source);
        this.wordAt16 = source.wordAt16;
        this.wordAt20 = source.wordAt20;
        this.wordAt24 = source.wordAt24;
    }

    @Override
    public final byte[] toBytes() {
        byte[] base = super.toBytes();

        // Stores the three values at byte offsets 16, 20 and 24 of the header.
        StreamUtils.writeIntBigEndianAt(wordAt16, 16, base);
        StreamUtils.writeIntBigEndianAt(wordAt20, 20, base);
        StreamUtils.writeIntBigEndianAt(wordAt24, 24, base);

        return base;
    }
}
