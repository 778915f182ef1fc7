/*
 * Decodes a GIF from an InputStream by reading the whole stream into memory and handing the bytes,
 * wrapped in a ByteBuffer, to the i90 decoder. The check method a accepts a stream only when
 * option n54.b is false and al3.C, using the header parsers and the array pool, reports
 * ImageType.GIF. Method b then reads the stream and decodes it.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements iv7 {
    public final aa0 arrayPool;
    public final i90 gifDecoder;
    public final ArrayList parsers;

    public StreamGifDecoder(ArrayList arrayList, i90 gifDecoder, aa0 arrayPool) {
        this.parsers = arrayList;
        this.gifDecoder = gifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean a(Object obj, do6 options) throws IOException {
        InputStream inputStream = (InputStream) obj;
        return !((Boolean) options.c(n54.b)).booleanValue() && al3.C(this.parsers, inputStream, this.arrayPool) == ImageType.GIF;
    }

    @Override
    public final av7 b(Object obj, int i, int i2, do6 options) {
        byte[] bArr;
        InputStream inputStream = (InputStream) obj;
        // Reads in 16384-byte chunks into a buffer that starts at that size and grows as needed.
        // For example, a 40 KB stream needs at least three reads before read returns -1.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] bArr2 = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr2);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, read);
            }
            byteArrayOutputStream.flush();
            bArr = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            bArr = null;
        }
        if (bArr == null) {
            return null;
        }
        ByteBuffer wrap = ByteBuffer.wrap(bArr);
        return this.gifDecoder.b(wrap, i, i2, options);
    }
}
