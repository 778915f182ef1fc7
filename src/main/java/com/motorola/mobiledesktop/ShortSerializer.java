package com.motorola.mobiledesktop;

/**
 * Stateless, so the shared INSTANCE can be used everywhere.
 */
public final class ShortSerializer implements KSerializer2 {
    public static final ShortSerializer INSTANCE = new ShortSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Short", RectFlag.PADDING);

    @Override
    public final void serialize(ValueEncoder2 valueEncoder2, Object obj) {
        // Any Number is narrowed to short, so out-of-range values wrap: 40000 becomes -25536.
        valueEncoder2.encodeShort(((Number) obj).shortValue());
    }

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        return decoder2.decodeShort();
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return descriptor;
    }
}
