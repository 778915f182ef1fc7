package com.motorola.mobiledesktop;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.InputAEADDecryptor;
import org.bouncycastle.operator.InputDecryptor;

public abstract class EncryptedStreamSource {
    public final AlgorithmIdentifier algorithm;
    public final AlgorithmIdentifier keyAlgorithm;
    public final ObjectHolder keyData;
    public MarkerBase streamParser;

    public EncryptedStreamSource(AlgorithmIdentifier algorithmIdentifier, AlgorithmIdentifier algorithmIdentifier2, ObjectHolder objectHolder) {
        this.algorithm = algorithmIdentifier;
        this.keyAlgorithm = algorithmIdentifier2;
        this.keyData = objectHolder;
    }

    public abstract TaggedHolder createDecryptor(DecryptionKey key) throws WrappedException;

    /**
     * Reads the whole decrypted stream into memory. An IOException is wrapped with its message
     * prefixed.
     */
    public final byte[] readBytes(DecryptionKey key) throws WrappedException {
        try {
            if (false) {
                throw (IOException) null;
            }
            ByteStreamReader byteStreamReader = (ByteStreamReader) openStream(key).data;
            int i = StreamSettings.defaultValue;
            return RoomQueryHelper.readFully(byteStreamReader);
        } catch (IOException e) {
            throw new WrappedException(ExceptionMessages.formatMessage(e, new StringBuilder("unable to parse internal stream: ")), e);
        }
    }

    /**
     * Creates a new decryptor and stream on every call, so the content can be opened more than
     * once.
     */
    public final ValueHolder openStream(DecryptionKey key) throws WrappedException {
        TaggedHolder tagged = createDecryptor(key);
        Object obj = tagged.payload;
        ObjectHolder objectHolder = this.keyData;
        // AEAD decryptors are rejected with ClassCastException. The payload must be a plain
        // InputDecryptor.
        boolean z = ((InputDecryptor) obj) instanceof InputAEADDecryptor;
        if (z) {
            throw new ClassCastException();
        }
        // keyData must hold a ByteArrayContent, so the encrypted bytes are already in memory.
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(((ByteArrayContent) objectHolder.value).bytes);
        InputStream inputStream = ((InputDecryptor) obj).getInputStream(byteArrayInputStream);
        ValueHolder valueHolder = new ValueHolder(4, false);
        // Decrypted data is read through a 32 KiB (32768-byte) buffer.
        valueHolder.data = new ByteStreamReader(new BufferedInputStream(inputStream, 32768));
        return valueHolder;
    }
}
