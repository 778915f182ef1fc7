/*
 * Adds three ints to a header block. They are copied from the NodeIndex when it is built and
 * written back big-endian at byte offsets 16, 20 and 24 of the base class's serialized bytes.
 */
package com.motorola.mobiledesktop;

public final class ExtendedHeaderRecord extends HeaderBlock {
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;

    public ExtendedHeaderRecord(NodeIndex nodeIndex) {
        super(nodeIndex);
        this.firstValue = nodeIndex.wordAt16;
        this.secondValue = nodeIndex.wordAt20;
        this.thirdValue = nodeIndex.wordAt24;
    }

    @Override
    public final byte[] toBytes() {
        // These writes replace whatever the base put at those offsets. The last int covers bytes
        // 24 to 27, so the base array must be at least 28 bytes long.
        byte[] bytes = super.toBytes();
        StreamUtils.writeIntBigEndianAt(this.firstValue, 16, bytes);
        StreamUtils.writeIntBigEndianAt(this.secondValue, 20, bytes);
        StreamUtils.writeIntBigEndianAt(this.thirdValue, 24, bytes);
        return bytes;
    }
}
