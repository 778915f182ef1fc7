package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializes a structure holding a single string element, "value", at index 0.
 */
public final class CustomMethodSerializer implements GeneratedSerializer {
    public static final CustomMethodSerializer INSTANCE = new CustomMethodSerializer();
    private static final AnnotatedDeclaration descriptor;

    @Override
    public final void serialize(ValueEncoder2 encoder, Object value) {
        Intrinsics.checkNotNullParameter(value, "value");
        AnnotatedDeclaration serialDesc = descriptor;
        FieldWriter output = encoder.beginStructure(serialDesc);
        output.putStringField(serialDesc, 0, ((CustomMethod) value).value);
        output.begin(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder2 decoder) {
        AnnotatedDeclaration serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        int index;
        String name = null;
        boolean needIndex = true;
        int encodedIndex = 0;
        // Reads element indexes until -1 marks the end of the structure; any index other than 0
        // throws UnknownFieldException.
        while (needIndex) {
            index = input.n(serialDesc);
            switch (index) {
                case -1:
                    needIndex = false;
                    break;
                case 0:
                    name = input.s(serialDesc, 0);
                    // Records that element 0 was seen. If it never arrives, CustomMethod gets 0
                    // and a null name.
                    encodedIndex = 1;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.b(serialDesc);
        return new CustomMethod(encodedIndex, name);
    }

    @Override
    public final KSerializer2[] childSerializers() {
        return new KSerializer2[]{StringSerializer.INSTANCE};
    }

    @Override
    public final AnnotatedDeclaration getDescriptor() {
        return descriptor;
    }

    static {
        // Element "value" at index 0 is the one both serialize and deserialize use, and the serial
        // name must match the data being exchanged.
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Method.Custom", INSTANCE, 1);
        serialDesc.k("value", false);
        descriptor = serialDesc;
    }
}
