package com.motorola.mobiledesktop;

/**
 * Serializer for single {@code kotlin.Char} values.
 */
public final class CharSerializer implements KSerializer2 {
    public static final CharSerializer INSTANCE = new CharSerializer();
    public static final PrimitiveDescriptor DESCRIPTOR = new PrimitiveDescriptor("kotlin.Char", RectFlag.END);

    @Override
    public final void serialize(ValueEncoder2 encoder, Object value) {
        // value must be a Character. Any other type throws ClassCastException, and null fails on
        // unboxing.
        char ch = (Character) value;
        encoder.encodeChar(ch);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        // The decoded char is returned boxed as a Character.
        var ch = decoder.decodeChar();
        return ch;
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return DESCRIPTOR;
    }
}
