/*
 * Base for outgoing request bodies: subclasses supply the length, media type and writeTo, while
 * static create overloads build bodies from files, byte blocks, strings and byte arrays. File and
 * byte-block sources become a FileRequestBody tagged 0 or 1, and strings and arrays go to the
 * companion's builders. Most sources accept the media type either before or after the content.
 */
package com.motorola.mobiledesktop;

import java.io.File;

public abstract class OutgoingBody {
    public static final RequestBodyCompanion Companion = new RequestBodyCompanion();

    public static final OutgoingBody create(ByteBlock byteBlock, BodyMediaType mediaType) {
        return new FileRequestBody(mediaType, byteBlock, 1);
    }

    public static final OutgoingBody create(File file, BodyMediaType mediaType) {
        return new FileRequestBody(mediaType, file, 0);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, ByteBlock byteBlock) {
        return new FileRequestBody(mediaType, byteBlock, 1);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, File file) {
        return new FileRequestBody(mediaType, file, 0);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, String str) {
        return RequestBodyCompanion.fromString(str, mediaType);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, byte[] bArr) {
        // Uses the whole array from offset 0, and a null array throws NullPointerException when
        // its length is read.
        return RequestBodyCompanion.fromBytes(mediaType, bArr, 0, bArr.length);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, byte[] bArr, int i) {
        return RequestBodyCompanion.fromBytes(mediaType, bArr, i, bArr.length);
    }

    public static final OutgoingBody create(BodyMediaType mediaType, byte[] bArr, int i, int i2) {
        return RequestBodyCompanion.fromBytes(mediaType, bArr, i, i2);
    }

    public static final OutgoingBody create(String str, BodyMediaType mediaType) {
        return RequestBodyCompanion.fromString(str, mediaType);
    }

    public abstract long contentLength();

    public abstract BodyMediaType contentType();

    /**
     * isDuplex and isOneShot both default to false, and a subclass overrides either one to declare
     * otherwise.
     */
    public boolean isDuplex() {
        return false;
    }

    public boolean isOneShot() {
        return false;
    }

    public abstract void writeTo(BodySink bodySink);

    public static final OutgoingBody create(byte[] bArr) {
        RequestBodyCompanion requestBodyCompanion = Companion;
        // getClass serves only as a null check on Companion before its builder is called.
        requestBodyCompanion.getClass();
        return RequestBodyCompanion.fromBytesWithDefaults(requestBodyCompanion, bArr, null, 0, 7);
    }

    public static final OutgoingBody create(byte[] bArr, BodyMediaType mediaType, int i) {
        RequestBodyCompanion requestBodyCompanion = Companion;
        requestBodyCompanion.getClass();
        return RequestBodyCompanion.fromBytesWithDefaults(requestBodyCompanion, bArr, mediaType, i, 4);
    }

    public static final OutgoingBody create(byte[] bArr, BodyMediaType mediaType) {
        RequestBodyCompanion requestBodyCompanion = Companion;
        requestBodyCompanion.getClass();
        return RequestBodyCompanion.fromBytesWithDefaults(requestBodyCompanion, bArr, mediaType, 0, 6);
    }

    public static final OutgoingBody create(byte[] bArr, BodyMediaType mediaType, int i, int i2) {
        // This overload and its media-first twin both forward the offset and count unchanged.
        return RequestBodyCompanion.fromBytes(mediaType, bArr, i, i2);
    }
}
