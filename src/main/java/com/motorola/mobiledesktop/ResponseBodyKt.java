/*
 * Builds SourceResponseBody objects from a byte source, a string or a byte array; the string and
 * byte forms first copy their data into a new okio Buffer and pass its size as the content length.
 */
package com.motorola.mobiledesktop;

import java.nio.charset.Charset;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

public final class ResponseBodyKt {
    public static SourceResponseBody sourceToResponseBody(ByteSource source, MediaType contentType, long j) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        return new SourceResponseBody(contentType, j, source, 1);
    }

    public static SourceResponseBody stringToResponseBody(String str, MediaType contentType) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Charset charset = TextCharsets.UTF_8;
        // A media type naming no charset gets UTF-8 and "; charset=utf-8" appended, so text/plain
        // becomes text/plain; charset=utf-8; a type naming one keeps it and that charset encodes
        // the string. A null type stays null and UTF-8 is used.
        if (contentType != null) {
            Pattern pattern = MediaType.TYPE_PATTERN;
            Charset resolved = contentType.charset(null);
            if (resolved == null) {
                contentType = AbstractEcPoint.parseMediaTypeOrNull(contentType + "; charset=utf-8");
            } else {
                charset = resolved;
            }
        }
        Buffer buffer = new Buffer();
        Intrinsics.checkNotNullParameter(charset, "charset");
        buffer.writeString(str, 0, str.length(), charset);
        // The length is the encoded byte count, which can exceed str.length(): "é" is one char but
        // two UTF-8 bytes.
        return sourceToResponseBody(buffer, contentType, buffer.size());
    }

    public static SourceResponseBody bytesToResponseBody(byte[] source, MediaType contentType) {
        Intrinsics.checkNotNullParameter(source, "<this>");
        Buffer buffer = new Buffer();
        buffer.writeBytes(source);
        return sourceToResponseBody(buffer, contentType, source.length);
    }
}
