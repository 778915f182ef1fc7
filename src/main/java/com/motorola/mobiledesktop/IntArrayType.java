package com.motorola.mobiledesktop;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class IntArrayType extends PrimitiveArrayType {
    public static final IntArrayType INSTANCE = new IntArrayType(IntValueSerializer.INSTANCE);

    @Override
    public final int size(Object $receiver) {
        ArgChecks.checkNotNull((int[]) $receiver, "<this>");
        return ((int[]) $receiver).length;
    }

    @Override
    public final void encodeElement(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
        IntArrayBuffer intBuffer = (IntArrayBuffer) builder;
        ArgChecks.checkNotNull(intBuffer, "builder");
        int value = decoder.readInt(descriptor, index);
        // Grow first so size points at a free slot. Values are appended in decode order, and
        // index is only used to read.
        ArrayBuilderSupport.grow(intBuffer);
        intBuffer.numbers[intBuffer.size++] = value;
    }

    @Override
    public final Object toBuilder(Object $receiver) {
        ArgChecks.checkNotNull((int[]) $receiver, "<this>");
        IntArrayBuffer intBuffer = new IntArrayBuffer();
        intBuffer.numbers = (int[]) $receiver;
        // Size starts at the existing length, so decoded values go after the current contents
        // instead of overwriting them.
        intBuffer.size = ((int[]) $receiver).length;
        intBuffer.setCount(10);
        return intBuffer;
    }

    @Override
    public final Object newEmptyArray() {
        return new int[0];
    }

    @Override
    public final void encodeContent(ElementEncoder encoder, Object content, int size) {
        ArgChecks.checkNotNull(encoder, "encoder");
        ArgChecks.checkNotNull((int[]) content, "content");
        int[] values = (int[]) content;
        // Only the first size entries are written, so size must not exceed the array length.
        for (int i = 0; i < size; i++) {
            encoder.putEmpty(i, values[i], descriptor);
        }
    }

    public IntArrayType(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }
}
