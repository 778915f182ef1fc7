/*
 * Serializes an encryption info record into a little-endian stream in one of two layouts, chosen
 * by variant. Variant 0 writes the version pair, header and verifier. Every other value also
 * writes the encryption flags between the version and the header. The header and verifier passed
 * in must be the subtypes matching the chosen variant.
 */
package com.motorola.mobiledesktop;

import org.apache.poi.poifs.crypt.EncryptionHeader;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionVerifier;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4EncryptionHeader;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4EncryptionVerifier;
import org.apache.poi.poifs.crypt.binaryrc4.BinaryRC4Encryptor;
import org.apache.poi.poifs.crypt.standard.EncryptionRecord;
import org.apache.poi.poifs.crypt.standard.StandardEncryptionHeader;
import org.apache.poi.poifs.crypt.standard.StandardEncryptionVerifier;
import org.apache.poi.poifs.crypt.standard.StandardEncryptor;
import org.apache.poi.util.LittleEndianByteArrayOutputStream;

/**
 * Writes the encryption record with the binary RC4 encryptor (variant 0) or the standard encryptor.
 */
public final class EncryptionRecordWriter implements EncryptionRecord {
    public final EncryptionInfo encryptionInfo;
    public final EncryptionHeader encryptionHeader;
    public final EncryptionVerifier encryptionVerifier;
    /**
     * 0 selects the RC4 layout, and every other value, including negatives, the standard one.
     */
    public final int variant;

    public EncryptionRecordWriter(EncryptionInfo encryptionInfo, EncryptionHeader encryptionHeader, EncryptionVerifier encryptionVerifier, int variant) {
        this.variant = variant;
        this.encryptionInfo = encryptionInfo;
        this.encryptionHeader = encryptionHeader;
        this.encryptionVerifier = encryptionVerifier;
    }

    /**
     * The header and verifier casts are evaluated before anything is written, so a mismatched subtype throws
     * ClassCastException and nothing is handed to bos.
     */
    @Override
    public final void write(LittleEndianByteArrayOutputStream bos) {
        switch (this.variant) {
            case 0:
            {
                // BinaryRC4Encryptor.createEncryptionInfoEntry's record: version, header, verifier.
                BinaryRC4EncryptionHeader header = (BinaryRC4EncryptionHeader) this.encryptionHeader;
                BinaryRC4EncryptionVerifier verifier = (BinaryRC4EncryptionVerifier) this.encryptionVerifier;
                // Major then minor version, two bytes each, come first so a reader finds the
                // version before the header.
                bos.writeShort(this.encryptionInfo.getVersionMajor());
                bos.writeShort(this.encryptionInfo.getVersionMinor());
                header.write(bos);
                verifier.write(bos);
                return;
            }
            default:
            {
                // StandardEncryptor.createEncryptionInfoEntry's record: version, flags, header, verifier.
                StandardEncryptionHeader header = (StandardEncryptionHeader) this.encryptionHeader;
                StandardEncryptionVerifier verifier = (StandardEncryptionVerifier) this.encryptionVerifier;
                bos.writeShort(this.encryptionInfo.getVersionMajor());
                bos.writeShort(this.encryptionInfo.getVersionMinor());
                // The standard layout carries a four-byte flags field after the version, so when
                // the stream starts empty its header begins at offset 8 instead of the RC4
                // layout's offset 4.
                bos.writeInt(this.encryptionInfo.getEncryptionFlags());
                header.write(bos);
                verifier.write(bos);
                return;
            }
        }
    }
}
