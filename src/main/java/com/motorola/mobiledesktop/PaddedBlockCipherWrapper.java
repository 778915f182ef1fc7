/*
 * Feeds input to a block cipher in block-sized chunks and applies a padding scheme to the last
 * block. Bytes collect in buffer h, with i counting them. A full buffer is processed only when
 * more input arrives, so up to one block is always held back for a. On encryption a pads that
 * remainder; on decryption it needs one full block, decrypts it in place and strips the padding.
 * init must run before processing, and a resets state when it finishes.
 */
package com.motorola.mobiledesktop;

public final class PaddedBlockCipherWrapper extends je2 {
    public final CipherEngine padding;

    public PaddedBlockCipherWrapper(BlockCipherEngine blockCipherEngine) {
        this(blockCipherEngine, new TypeUtils2(26));
    }

    public PaddedBlockCipherWrapper(BlockCipherEngine blockCipherEngine, CipherEngine cipherEngine) {
        this.k = blockCipherEngine;
        this.padding = cipherEngine;
        this.h = new byte[blockCipherEngine.getBlockSize()];
        this.i = 0;
    }

    @Override
    public final int getOutputSize(int length) {
        // Example with 16-byte blocks: i=5 and length 20 give a total of 25, rounded down to 16
        // plus one block, so 32. An exact multiple gets an extra padding block only when
        // encrypting, so 32 bytes give 48 when encrypting and 32 when decrypting.
        int total = length + this.i;
        byte[] buffer = this.h;
        int leftOver = total % buffer.length;
        if (leftOver == 0) {
            if (!this.j) {
                return total;
            }
        } else {
            total -= leftOver;
        }
        return total + buffer.length;
    }

    @Override
    public final int e(int length) {
        // Counts the bytes the next i call can write while the final block stays held back. With
        // 16-byte blocks, a total of 32 gives 16, 25 gives 16 and 10 gives 0.
        int total = length + this.i;
        byte[] buffer = this.h;
        int leftOver = total % buffer.length;
        if (leftOver == 0) {
            return Math.max(0, total - buffer.length);
        }
        return total - leftOver;
    }

    @Override
    public final void init(boolean forEncryption, Parameters cipherParameters) {
        this.j = forEncryption;
        reset();
        // Parameters carrying a random source are split: the random goes to the padding and only
        // the delegate reaches the cipher. Otherwise the padding gets null.
        if (cipherParameters instanceof RandomSourceWrapper) {
            RandomSourceWrapper parametersWithRandom = (RandomSourceWrapper) cipherParameters;
            this.padding.setRandom(parametersWithRandom.random);
            this.k.init(forEncryption, parametersWithRandom.delegate);
            return;
        }
        this.padding.setRandom(null);
        this.k.init(forEncryption, cipherParameters);
    }

    @Override
    public final int h(byte in, byte[] out, int outOff) {
        int resultLength = 0;
        byte[] buffer = this.h;
        // A full buffer is flushed only when the next byte arrives; the method returns what the
        // cipher wrote for that block, or 0.
        if (this.i == buffer.length) {
            resultLength = k.processBlock(buffer, out, 0, outOff);
            this.i = 0;
        }
        this.h[this.i++] = in;
        return resultLength;
    }

    @Override
    public final int i(byte[] in, int inOff, int length, byte[] out, int outOff) {
        if (length < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        int blockSize = k.getBlockSize();
        int outputSize = e(length);
        // Room is checked against e(length) before any state changes, so a short buffer throws
        // with the buffer untouched.
        if (outputSize > 0 && outOff + outputSize > out.length) {
            throw new MessageException3("output buffer too short");
        }
        byte[] buffer = this.h;
        int bufferLength = buffer.length;
        int offset = this.i;
        int gap = bufferLength - offset;
        int resultLength = 0;
        // Input that fits the gap, even exactly, is only appended, and 0 is returned.
        if (length > gap) {
            System.arraycopy(in, inOff, buffer, offset, gap);
            inOff += gap;
            length -= gap;

            // Copy the input away first when it overlaps the output region
            if (in == out && ByteArrayUtils.i0(inOff, length, outOff, outputSize)) {
                byte[] array = new byte[length];
                System.arraycopy(out, inOff, array, 0, length);
                in = array;
                inOff = 0;
            }
            resultLength = k.processBlock(this.h, out, 0, outOff);
            this.i = 0;

            // The strict > keeps the last full block buffered. Example with 16-byte blocks: i=4
            // and length 40 fill the 12-byte gap and flush 16 bytes, process 16 more, buffer the
            // last 12 and return 32.
            while (length > this.h.length) {
                resultLength += k.processBlock(in, out, inOff, outOff + resultLength);
                length -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(in, inOff, this.h, this.i, length);
        this.i += length;
        return resultLength;
    }

    @Override
    public final int a(byte[] out, int outOff) {
        int blockSize = this.k.getBlockSize();
        if (this.j) {
            int resultLength = 0;
            if (this.i == blockSize) {
                // A full buffer here means two blocks of output, the held data plus a whole
                // padding block, so room for two blocks is needed.
                if (outOff + blockSize + blockSize > out.length) {
                    reset();
                    throw new MessageException3("output buffer too short");
                }
                resultLength = this.k.processBlock(this.h, out, 0, outOff);
                this.i = 0;
            }
            this.padding.processBlock(this.i, this.h);
            int processed = this.k.processBlock(this.h, out, 0, outOff + resultLength) + resultLength;
            reset();
            return processed;
        }
        // Decryption needs exactly one held-back full block; anything else resets and throws.
        if (this.i != blockSize) {
            reset();
            throw new pc2("last block incomplete in decryption");
        }
        BlockCipherEngine cipher = this.k;
        byte[] array = this.h;
        int decrypted = cipher.processBlock(array, array, 0, 0);
        this.i = 0;
        try {
            // The plaintext length is the decrypted count minus what padding.doFinal returns, e.g.
            // 16 − 4 = 12 bytes copied. The finally block resets even if the padding check throws.
            int resultLength = decrypted - this.padding.doFinal(this.h);
            System.arraycopy(this.h, 0, out, outOff, resultLength);
            return resultLength;
        } finally {
            reset();
        }
    }
}
