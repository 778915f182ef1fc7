/*
 * Serializes UByteArrayCollection values, whose storage is a byte array, as a collection of bytes
 * through kotlinx.serialization composite encoders and decoders. Decoding starts from emptyValue
 * or toBuilder and fills a GrowableByteBuffer one element at a time through appendTo. writeTo
 * emits each stored byte as a separate element. Instance is the shared serializer built on
 * UByteElementSerializer.INSTANCE.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class ByteArraySerializer extends PrimitiveArrayCodec {

    public static final ByteArraySerializer Instance;

    public ByteArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int sizeOf(Object collection) {
        byte[] array = ((UByteArrayCollection) collection).storage;
        Intrinsics.checkNotNullParameter(array, "$this$collectionSize");
        return array.length;
    }

    @Override
    public final void appendTo(CompositeDecoder decoder, int index, Object obj, boolean flag) {
        GrowableByteBuffer growableByteBuffer = (GrowableByteBuffer) obj;
        Intrinsics.checkNotNullParameter(growableByteBuffer, "builder");
        byte element = decoder.elementDecoder(descriptor, index).readByte();
        // Runs before the write at position count, which then advances by one: a builder holding 3
        // bytes stores the new byte at index 3 and ends with count 4.
        CounterHolder.increment(growableByteBuffer);
        byte[] array = growableByteBuffer.buffer;
        int size = growableByteBuffer.count;
        growableByteBuffer.count = size + 1;
        array[size] = element;
    }

    @Override
    public final Object toBuilder(Object collection) {
        byte[] array = ((UByteArrayCollection) collection).storage;
        Intrinsics.checkNotNullParameter(array, "$this$toBuilder");
        GrowableByteBuffer buffer = new GrowableByteBuffer();
        byte[] storage = array;
        // The builder starts on the collection's own array rather than a copy made here, with
        // count equal to its length.
        buffer.buffer = storage;
        buffer.count = storage.length;
        buffer.ensureCapacity(10);
        return buffer;
    }

    @Override
    public final Object emptyValue() {
        byte[] storage = new byte[0];
        return new UByteArrayCollection(storage);
    }

    @Override
    public final void writeTo(CompositeEncoder encoder, Object content, int size) {
        byte[] array = ((UByteArrayCollection) content).storage;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Writes only the first size bytes, element i coming from array[i].
        for (int i = 0; i < size; ++i) {
            encoder.getField(descriptor, i).writeByte(array[i]);
        }
    }

    static {
        Instance = new ByteArraySerializer(UByteElementSerializer.INSTANCE);
    }
}
