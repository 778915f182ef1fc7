/*
 * Declares a chainable byte-writing sink that is also a WritableByteChannel: each write method
 * returns the sink so calls can be chained, readAllFrom pulls from a ByteSource2 and returns a
 * long, and buffer2 returns an okio Buffer.
 */
package com.motorola.mobiledesktop;

import java.nio.channels.WritableByteChannel;
import okio.Buffer;
import okio.ByteString;

public interface ByteSink extends ByteSink3, WritableByteChannel {
    ByteSink write(byte[] bArr);

    ByteSink writeByte(int i);

    ByteSink writeByteString(ByteString byteString);

    ByteSink writeBytesRange(int i, int i2, byte[] bArr);

    long readAllFrom(ByteSource2 source);

    ByteSink writeDecimalLong(long j);

    ByteSink writeUtf8(String str);

    ByteSink writeUtf8Range(int i, int i2, String str);

    Buffer buffer2();
}
