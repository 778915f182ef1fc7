/*
 * Derives key material in counter mode by hashing a seed followed by DER-encoded other info,
 * taking each digest output as a 20-byte block. b must be called first to load the parameters, key
 * size, seed and optional info from a q72; d then fills the first length bytes of out. Before each
 * block, the loop rewrites the shared counter bytes and then encodes otherInfo.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import org.bouncycastle.asn1.DEROctetString;

public final class DigestKdfGenerator implements aj2 {
    public final d28 digest;
    public x3 params;
    public int keySize;
    public byte[] seed;
    public byte[] info;

    public DigestKdfGenerator(d28 digest) {
        this.digest = digest;
    }

    @Override // com.motorola.mobiledesktop.aj2
    public final void b(bj2 parameters) {
        q72 kdfParameters = (q72) parameters;
        this.params = kdfParameters.a;
        this.keySize = kdfParameters.b;
        this.seed = kdfParameters.c;
        this.info = kdfParameters.d;
    }

    @Override // com.motorola.mobiledesktop.aj2
    public final int d(int length, byte[] out) {
        // Rejects an out array that is shorter than length before any hashing starts.
        if (out.length - length < 0) {
            throw new lo6("output buffer too small");
        }
        d28 digest = this.digest;
        digest.reset();
        // Caps length at 20 bytes times 4294967295 blocks, the largest count a 4-byte counter can
        // number, which is 85,899,345,900 bytes.
        if (((long) length) > ((long) 4294967295L) * 20) {
            throw new IllegalArgumentException("Output length too large");
        }
        byte[] counter = new byte[4];
        DEROctetString counterOctets = DEROctetString.c(counter);
        t53 keySpecificInfo = new t53(this.params, counterOctets);
        byte[] info = this.info;
        DEROctetString infoOctets = info == null ? null : DEROctetString.c(info);
        int keySize = this.keySize;
        byte[] keySizeBytes = new byte[4];
        // The key size is written into four bytes once and is the same in every block.
        ms1.G(keySize, 0, keySizeBytes);
        DEROctetString keySizeOctets = DEROctetString.c(keySizeBytes);
        u3 otherInfo = new u64(keySpecificInfo, infoOctets, keySizeOctets);
        // otherInfo is encoded into digestStream, which is built on the digest, so the encoding
        // becomes part of the hash that doFinal finishes.
        r60 digestStream = new r60(digest, 1);
        int counterValue = 0;
        int offset = 0;
        // Each block hashes the seed followed by the DER-encoded info carrying the running counter.
        for (int remaining = length; remaining > 0; remaining -= 20) {
            byte[] seed = this.seed;
            digest.update(seed, 0, seed.length);
            // The counter starts at 1 for the first block; a 50-byte request uses counters 1, 2
            // and 3.
            counterValue++;
            try {
                ms1.H(counterValue, counter);
                otherInfo.encodeTo(digestStream, "DER");
            } catch (IOException e) {
                throw new IllegalArgumentException(ToolHelper.appendExceptionMessage(e, new StringBuilder("unable to encode parameter info: ")));
            }
            // A final partial block is hashed into a scratch array and only remaining bytes are
            // copied, so out is never written past length; with length 50, remaining goes 50, 30,
            // 10, and the third block copies 10 bytes to offset 40.
            if (remaining < 20) {
                byte[] block = new byte[20];
                digest.doFinal(block, 0);
                System.arraycopy(block, 0, out, offset, remaining);
                break;
            }
            digest.doFinal(out, offset);
            offset += 20;
        }
        return length;
    }
}
