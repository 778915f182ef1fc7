package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class StringIdSerializer implements GeneratedSerializer {
    public static final StringIdSerializer INSTANCE = new StringIdSerializer();
    private static final AnnotatedDeclaration descriptor;

    static {
        // The descriptor carries the RequestId.StringId serial name and a single element called
        // "value".
        GeneratedDescriptor generatedDescriptor = new FlaggedType("io.modelcontextprotocol.kotlin.sdk.types.RequestId.StringId", INSTANCE);
        generatedDescriptor.addElement("value", false);
        descriptor = generatedDescriptor;
    }

    @Override
    public final void serialize(ValueEncoder2 valueEncoder2, Object obj) {
        // The id is written as one bare string through an inline encoder. If encodeInline returns
        // null, nothing is written.
        String value = ((RequestIdValue) obj).value;
        AnnotatedDeclaration annotations = descriptor;
        ValueEncoder2 ValueEncoderVar = valueEncoder2.encodeInline(annotations);
        if (ValueEncoderVar != null) {
            ValueEncoderVar.encodeString(value);
        }
    }

    @Override
    public final Object deserialize(Decoder2 decoder2) {
        AnnotatedDeclaration annotations = descriptor;
        // Reads back the single string that serialize wrote and wraps it in a new RequestIdValue.
        String string = decoder2.decodeInline(annotations).decodeString();
        Intrinsics.checkNotNullParameter(string, "value");
        return new RequestIdValue(string);
    }

    @Override
    public final KSerializer2[] childSerializers() {
        return new KSerializer2[]{StringSerializer.INSTANCE};
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return descriptor;
    }
}
