/*
 * Runs format-preserving encryption in one of two modes: mode 0 is FF1 and any other mode is
 * FF3-1. init records the direction and the parameters and keys the base cipher; FF3-1 first
 * reverses the key bytes and requires a 7-byte tweak. encryptBlock and decryptBlock treat each
 * byte as one symbol when the radix is 256 or less. Above that, they read 16-bit symbols from byte
 * pairs. The symbols are split into two halves and passed to FpeCore, and the result is copied to
 * the output at the given offset.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;

public final class FpeEngine extends FpeEngineBase {
    /**
     * 0 selects FF1; any other value selects FF3-1.
     */
    public final int mode;

    @Override // com.motorola.mobiledesktop.FpeEngineBase
    public final void init(boolean z, CipherParameters formMarker) {
        switch (this.mode) {
            case 0:
                this.forEncryption = z;
                SecureChannelPacket secureChannelPacket = (SecureChannelPacket) formMarker;
                this.parameters = secureChannelPacket;
                // The base cipher's direction comes from the parameters' inverse flag, not from z;
                // z is only kept in forEncryption.
                this.baseCipher.init(!secureChannelPacket.inverse, secureChannelPacket.key);
                return;
            default:
                this.forEncryption = z;
                SecureChannelPacket secureChannelPacket2 = (SecureChannelPacket) formMarker;
                this.parameters = secureChannelPacket2;
                KeyParameter2 keyParameter2 = secureChannelPacket2.key;
                boolean z2 = !secureChannelPacket2.inverse;
                byte[] bArr = keyParameter2.key;
                // FF3-1 keys the cipher with the byte-reversed key
                KeyParameter2 reversedKey = new KeyParameter2(bArr.length);
                byte[] bArr2 = reversedKey.key;
                // For example, a key of {1,2,3} gives i = 2 and produces {3,2,1}.
                int i = bArr.length - 1;
                for (int i2 = 0; i2 <= i; i2++) {
                    bArr2[i2] = bArr[i - i2];
                }
                this.baseCipher.init(z2, reversedKey);
                // A tweak that is not 7 bytes is rejected only after the parameters and the
                // reversed-key cipher have been set.
                if (org.bouncycastle.util.Arrays.clone(this.parameters.tweak).length != 7) {
                    throw new IllegalArgumentException("tweak should be 56 bits");
                }
                return;
        }
    }

    @Override // com.motorola.mobiledesktop.FpeEngineBase
    public final int encryptBlock(byte[] bArr, byte[] bArr2, int i, int i2) {
        byte[] f;
        switch (this.mode) {
            case 0: {
                RadixChunkCodec arrayRadixCodec = this.parameters.radixConverter;
                // Above radix 256 a symbol does not fit in a byte, so i counts bytes and i/2
                // counts symbols. For example, 20 bytes hold 10 symbols.
                if (arrayRadixCodec.radix > 256) {
                    byte[] m = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    short[] g = FpeEngineBase.bytesToShorts(bArr);
                    int i3 = i / 2;
                    FpeCore.checkShortArgs(this.baseCipher, true, arrayRadixCodec.radix, g, i3);
                    // FF1 gives the left half the floor: with 7 symbols, left takes 3 and right
                    // takes 4.
                    int i4 = i3 / 2;
                    int i5 = i3 - i4;
                    short[] left = new short[i4];
                    short[] right = new short[i5];
                    System.arraycopy(g, 0, left, 0, i4);
                    System.arraycopy(g, i4, right, 0, i5);
                    f = FpeEngineBase.shortsToBytes(FpeCore.encryptFf1(this.baseCipher, arrayRadixCodec, m, i3, i4, i5, left, right));
                } else {
                    byte[] m2 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    FpeCore.checkByteArgs(this.baseCipher, true, arrayRadixCodec.radix, bArr, i);
                    int i3 = i / 2;
                    int i4 = i - i3;
                    // In the byte path each byte is one symbol; with i = 9, the left half gets
                    // bytes 0 to 3 and the right half gets bytes 4 to 8.
                    f = FpeCore.narrowToBytes(FpeCore.encryptFf1(this.baseCipher, arrayRadixCodec, m2, i, i3, i4, FpeCore.widenToShorts(0, i3, bArr), FpeCore.widenToShorts(i3, i4, bArr)));
                }
                // Copies i bytes into bArr2 at offset i2 and returns i, a byte count, even in the
                // 16-bit path where the symbol count is i/2.
                System.arraycopy(f, 0, bArr2, i2, i);
                return i;
            }
            default: {
                RadixChunkCodec arrayRadixCodec2 = this.parameters.radixConverter;
                if (arrayRadixCodec2.radix > 256) {
                    byte[] m3 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    short[] g2 = FpeEngineBase.bytesToShorts(bArr);
                    int i4 = i / 2;
                    FpeCore.checkShortArgs(this.baseCipher, false, arrayRadixCodec2.radix, g2, i4);
                    // The tweak length is checked before expandTweak is called, so expandTweak
                    // only ever receives a 7-byte tweak.
                    if (m3.length != 7) {
                        throw new IllegalArgumentException("tweak should be 56 bits");
                    }
                    byte[] d = FpeCore.expandTweak(m3);
                    // FF3-1 splits the other way from FF1, giving the left half the ceiling. With
                    // 7 symbols, i5 = 3 and i6 = 4, so left holds 4 and right holds 3; FpeCore
                    // receives (n, 3, 4, left, right).
                    int i5 = i4 / 2;
                    int i6 = i4 - i5;
                    short[] left = new short[i6];
                    short[] right = new short[i5];
                    System.arraycopy(g2, 0, left, 0, i6);
                    System.arraycopy(g2, i6, right, 0, i5);
                    f = FpeEngineBase.shortsToBytes(FpeCore.encryptFf3(this.baseCipher, arrayRadixCodec2, d, i4, i5, i6, left, right));
                } else {
                    byte[] m4 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    FpeCore.checkByteArgs(this.baseCipher, false, arrayRadixCodec2.radix, bArr, i);
                    if (m4.length != 7) {
                        throw new IllegalArgumentException("tweak should be 56 bits");
                    }
                    byte[] d2 = FpeCore.expandTweak(m4);
                    int i4 = i / 2;
                    int i5 = i - i4;
                    // With i = 9, i4 = 4 and i5 = 5, so the left half is bytes 0 to 4 and the
                    // right half is bytes 5 to 8.
                    f = FpeCore.narrowToBytes(FpeCore.encryptFf3(this.baseCipher, arrayRadixCodec2, d2, i, i4, i5, FpeCore.widenToShorts(0, i5, bArr), FpeCore.widenToShorts(i5, i4, bArr)));
                }
                System.arraycopy(f, 0, bArr2, i2, i);
                return i;
            }
        }
    }

    @Override // com.motorola.mobiledesktop.FpeEngineBase
    public final int decryptBlock(byte[] bArr, byte[] bArr2, int i, int i2) {
        byte[] f;
        switch (this.mode) {
            case 0: {
                // Decryption uses the same radix choice, the same splits and the same output copy
                // as encryptBlock's FF1 branch, so a block encrypted with these parameters has the
                // same length and layout here.
                RadixChunkCodec arrayRadixCodec = this.parameters.radixConverter;
                if (arrayRadixCodec.radix > 256) {
                    byte[] m = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    short[] g = FpeEngineBase.bytesToShorts(bArr);
                    int i3 = i / 2;
                    FpeCore.checkShortArgs(this.baseCipher, true, arrayRadixCodec.radix, g, i3);
                    int i4 = i3 / 2;
                    int i5 = i3 - i4;
                    short[] left = new short[i4];
                    short[] right = new short[i5];
                    System.arraycopy(g, 0, left, 0, i4);
                    System.arraycopy(g, i4, right, 0, i5);
                    f = FpeEngineBase.shortsToBytes(FpeCore.decryptFf1(this.baseCipher, arrayRadixCodec, m, i3, i4, i5, left, right));
                } else {
                    byte[] m2 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    FpeCore.checkByteArgs(this.baseCipher, true, arrayRadixCodec.radix, bArr, i);
                    int i3 = i / 2;
                    int i4 = i - i3;
                    f = FpeCore.narrowToBytes(FpeCore.decryptFf1(this.baseCipher, arrayRadixCodec, m2, i, i3, i4, FpeCore.widenToShorts(0, i3, bArr), FpeCore.widenToShorts(i3, i4, bArr)));
                }
                System.arraycopy(f, 0, bArr2, i2, i);
                return i;
            }
            default: {
                // FF3-1 decryption mirrors encryption: the tweak must be 7 bytes, and the left
                // half gets the larger share.
                RadixChunkCodec arrayRadixCodec2 = this.parameters.radixConverter;
                if (arrayRadixCodec2.radix > 256) {
                    byte[] m3 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    short[] g2 = FpeEngineBase.bytesToShorts(bArr);
                    int i4 = i / 2;
                    FpeCore.checkShortArgs(this.baseCipher, false, arrayRadixCodec2.radix, g2, i4);
                    if (m3.length != 7) {
                        throw new IllegalArgumentException("tweak should be 56 bits");
                    }
                    byte[] d = FpeCore.expandTweak(m3);
                    FpeCore.checkShortArgs(this.baseCipher, false, arrayRadixCodec2.radix, g2, i4);
                    int i5 = i4 / 2;
                    int i6 = i4 - i5;
                    short[] left = new short[i6];
                    short[] right = new short[i5];
                    System.arraycopy(g2, 0, left, 0, i6);
                    System.arraycopy(g2, i6, right, 0, i5);
                    f = FpeEngineBase.shortsToBytes(FpeCore.decryptFf3(this.baseCipher, arrayRadixCodec2, d, i4, i5, i6, left, right));
                } else {
                    byte[] m4 = org.bouncycastle.util.Arrays.clone(this.parameters.tweak);
                    FpeCore.checkByteArgs(this.baseCipher, false, arrayRadixCodec2.radix, bArr, i);
                    if (m4.length != 7) {
                        throw new IllegalArgumentException("tweak should be 56 bits");
                    }
                    byte[] d2 = FpeCore.expandTweak(m4);
                    FpeCore.checkByteArgs(this.baseCipher, false, arrayRadixCodec2.radix, bArr, i);
                    int i4 = i / 2;
                    int i5 = i - i4;
                    f = FpeCore.narrowToBytes(FpeCore.decryptFf3(this.baseCipher, arrayRadixCodec2, d2, i, i4, i5, FpeCore.widenToShorts(0, i5, bArr), FpeCore.widenToShorts(i5, i4, bArr)));
                }
                System.arraycopy(f, 0, bArr2, i2, i);
                return i;
            }
        }
    }

    @Override // com.motorola.mobiledesktop.FpeEngineBase
    public final String getAlgorithmName() {
        // Reports the name from the mode alone, so it is correct even before init.
        switch (this.mode) {
            case 0:
                return "FF1";
            default:
                return "FF3-1";
        }
    }

    /**
     * The mode cannot change after construction, so one instance always runs the same algorithm.
     */
    public FpeEngine(BlockCipherEngine blockCipherEngine, int i) {
        super(blockCipherEngine);
        this.mode = i;
    }
}
