/*
 * Encodes an ASN.1 BIT STRING whose contents array starts with the unused-bits (pad) byte,
 * followed by the data bytes. Built from raw bytes, it is written in primitive form (tag 3) unless
 * the contents are longer than chunkSize. In that case it switches to constructed
 * indefinite-length form (tag 35) and splits the data into primitive chunks. Built from nested
 * parts, the contents are the parts joined by concatenateContents, and encoding always writes the
 * parts themselves in constructed form. encodedLength follows the same branches as encode, so the
 * two must change together.
 */
package com.motorola.mobiledesktop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.bouncycastle.asn1.ASN1Encodable;

/**
 * ASN.1 bit string that is encoded in constructed form when it is built from
 * nested parts or its contents exceed the chunk size.
 */
public final class ConstructedOctetString extends ASN1Encodable {
    /**
     * Longest contents, pad byte included, that stays in primitive form, and the contents length
     * of each full chunk when splitting. Both constructors set it to 1000.
     */
    public final int chunkSize;
    /**
     * Null for the byte-array constructor; when non-null, encodeConstructed is always true and
     * encode writes these parts unchanged.
     */
    @Nullable public final ASN1Encodable[] nestedParts;

    public ConstructedOctetString(@NonNull byte[] value, int padBits) {
        super(value, padBits);
        nestedParts = null;
        chunkSize = 1000;
    }

    public ConstructedOctetString(@NonNull ASN1Encodable[] parts) {
        super(concatenateContents(parts), false);
        nestedParts = parts;
        chunkSize = 1000;
    }

    /**
     * Every part except the last must have pad byte 0, or an IllegalArgumentException is thrown.
     * Each part needs at least its pad byte, or contents[0] throws. One part returns its own array
     * as is. Example: [0,a,b], [0,c], [3,d] gives totalLength 3, a 5-byte array, and result
     * [3,a,b,c,d].
     */
    @NonNull
    public static byte[] concatenateContents(@NonNull ASN1Encodable[] parts) {
        final int size = parts.length;

        if (size == 0) {
            return EMPTY_OCTETS_CONTENTS;
        } else if (size == 1) {
            return parts[0].contents;
        }
        
        int totalLength = 0;
        for (int index = 0, lastIndex = size - 1; index < lastIndex; ++index) {
            byte[] contents = parts[index].contents;
            if (contents[0] != 0) {
                throw new IllegalArgumentException("only the last nested bitstring can have padding");
            }
            totalLength += contents.length - 1;
        }

        byte[] contents = parts[size - 1].contents;
        byte unusedBits = contents[0];
        byte[] concatenated = new byte[totalLength + contents.length];
        concatenated[0] = unusedBits;
        for (int index = 0, offset = 1; index < size; ++index) {
            contents = parts[index].contents;
            int pieceLength = contents.length - 1;
            System.arraycopy(contents, 1, concatenated, offset, pieceLength);
            offset += pieceLength;
        }
        return concatenated;
    }

    @Override
    public final void encode(@NonNull Asn1Writer destination, boolean tagLengthPrefix) {
        if (!encodeConstructed()) {
            byte[] value = contents;
            int length = value.length;
            destination.writeTag(3, tagLengthPrefix);
            destination.writeLength(length);
            destination.writeBytes(value, 0, length);
            return;
        }

        // Constructed bit string with indefinite length, closed by the end-of-contents octets.
        destination.writeTag(35, tagLengthPrefix);
        destination.writeByte(0x80);
        
        ASN1Encodable[] parts = nestedParts;
        if (parts != null) {
            destination.writeEncodables(parts);
        } else {
            byte[] value = contents;
            if (value.length >= 2) {
                byte unusedBits = value[0];
                int valueLength = value.length;
                int remaining = valueLength - 1;
                // Every full chunk carries pad byte 0; only the final chunk carries unusedBits.
                // Example with chunkSize 1000: contents of 2500 bytes leave 2499 data bytes,
                // giving full chunks at 2499 and 1500, then a last chunk of 501 bytes with length
                // 502.
                int chunkSize = this.chunkSize;
                int pieceLength = chunkSize - 1;
                while (remaining > pieceLength) {
                    destination.writeTag(3, true);
                    destination.writeLength(chunkSize);
                    destination.writeByte(0);
                    destination.writeBytes(value, valueLength - remaining, pieceLength);
                    remaining -= pieceLength;
                }
                destination.writeTag(3, true);
                destination.writeLength(remaining + 1);
                destination.writeByte(unusedBits);
                destination.writeBytes(value, valueLength - remaining,
                                       remaining);
            }
        }
        destination.writeByte(0);
        destination.writeByte(0);
    }

    @Override
    public final boolean encodeConstructed() {
        ASN1Encodable[] parts = nestedParts;
        return parts != null || contents.length > chunkSize;
    }

    @Override
    public final int encodedLength(boolean tagLengthPrefix) {
        if (!encodeConstructed()) {
            return Asn1Writer.encodedLengthOf(contents.length, tagLengthPrefix);
        }
        
        // Counts the 0x80 length byte and the two closing zero bytes, plus one tag byte when
        // tagLengthPrefix is set.
        int length = tagLengthPrefix ? 4 : 3;
        ASN1Encodable[] parts = nestedParts;
        if (parts != null) {
            for (int index = 0, size = parts.length; index < size; ++index) {
                length += parts[index].encodedLength(true);
            }
        } else {
            byte[] value = contents;

            if (value.length >= 2) {
                // Starting from length - 2 matches the encode loop's strict greater-than test:
                // exactly pieceLength leftover data bytes go in the final chunk. For 2500 bytes:
                // 2498 / 999 = 2 full chunks, last chunk 2500 - 1998 = 502.
                int remaining = value.length - 2;
                int chunkSize = this.chunkSize;
                int pieceLength = chunkSize - 1;
                int fullChunkCount = remaining / pieceLength;

                remaining = pieceLength * fullChunkCount;
                length += Asn1Writer.encodedLengthOf(chunkSize, true) * fullChunkCount;
                length += Asn1Writer.encodedLengthOf(contents.length - remaining, true);
            }
        }
        return length;
    }
}
