/*
 * Supplies octet-string content either from a parser read through a NestedOctetStream (kind 0) or
 * from a ByteArraySource (kind 1). Loading reads every byte into a DEROctetString; toASN1Primitive
 * does the same but rethrows IOException as an unchecked StateException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DEROctetString;

public final class StreamSource implements ObjectParser {
    public final int kind;
    public Object source;

    /**
     * Leaves source null; it must be set to a ByteArraySource before use, since loading calls
     * toBytes on it.
     */
    public StreamSource() {
        this.kind = 1;
    }

    public StreamSource(
            QuickSettingModelBuilder parser) {
        this.kind = 0;
        this.source = parser;
    }

    @Override
    public ASN1Primitive getLoadedObject() throws IOException {
        switch (this.kind) {
            case 0:
                QuickSettingModelBuilder parser = (QuickSettingModelBuilder) this.source;
                return new DEROctetString(org.bouncycastle.util.io.Streams.readAll(new NestedOctetStream(parser)), null);
            default:
                return new DEROctetString(((ByteArraySource) this.source).toBytes(), 0);
        }
    }

    @Override
    public InputStream getOctetStream() {
        switch (this.kind) {
            case 0:
                // Each call wraps the parser in a fresh stream rather than reusing one.
                return new NestedOctetStream((QuickSettingModelBuilder) this.source);
            default:
                return (ByteArraySource) this.source;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        switch (this.kind) {
            case 0:
                try {
                    QuickSettingModelBuilder parser = (QuickSettingModelBuilder) this.source;
                    return new DEROctetString(org.bouncycastle.util.io.Streams.readAll(new NestedOctetStream(parser)), null);
                } catch (IOException e) {
                    throw new StateException(ToolHelper.appendExceptionMessage(e, new StringBuilder("IOException converting stream to byte array: ")), e, 0);
                }
            default:
                try {
                    // Delegates to getLoadedObject, so only the exception handling differs from
                    // it.
                    return this.getLoadedObject();
                } catch (IOException e) {
                    throw new StateException(ToolHelper.appendExceptionMessage(e, new StringBuilder("IOException converting stream to byte array: ")), e, 0);
                }
        }
    }
}
