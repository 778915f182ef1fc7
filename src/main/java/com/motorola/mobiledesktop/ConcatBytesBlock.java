/*
 * Concatenates five byte arrays, in argument order, into one new array held in data.
 */
package com.motorola.mobiledesktop;

public final class ConcatBytesBlock extends TypedHolder {
    public final byte[] data;

    public ConcatBytesBlock(KeyEntryParent keyEntryParent, byte[] bArr, byte[] bArr2, byte[] bArr3, byte[] bArr4, byte[] bArr5) {
        super(keyEntryParent, true);
        this.data = new byte[bArr.length + bArr2.length + bArr3.length + bArr4.length + bArr5.length];
        System.arraycopy(bArr, 0, this.data, 0, bArr.length);
        // Each array is copied where the previous one ended; for example, lengths 2, 3, 0, 1, 4
        // give offsets 0, 2, 5, 5, 6 and 10 bytes in total.
        int length = 0 + bArr.length;
        System.arraycopy(bArr2, 0, this.data, length, bArr2.length);
        int length2 = length + bArr2.length;
        System.arraycopy(bArr3, 0, this.data, length2, bArr3.length);
        int length3 = length2 + bArr3.length;
        System.arraycopy(bArr4, 0, this.data, length3, bArr4.length);
        System.arraycopy(bArr5, 0, this.data, length3 + bArr4.length, bArr5.length);
    }
}
