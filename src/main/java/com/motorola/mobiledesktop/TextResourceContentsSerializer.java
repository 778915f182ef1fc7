package com.motorola.mobiledesktop;

/**
 * Serializer for {@link TextResourceContents}.
 */
public final class TextResourceContentsSerializer implements p34 {

    public static final TextResourceContentsSerializer INSTANCE = new TextResourceContentsSerializer();

    private static final AnnotatedDeclaration descriptor;

    static {
        // The element count 4 must match the four k calls. Their order fixes the indexes 0 to 3
        // used in a and b.
        v27 builder = new v27("io.modelcontextprotocol.kotlin.sdk.types.TextResourceContents", INSTANCE, 4);
        // text and uri are registered as required; mimeType and _meta as optional.
        builder.k("text", false);
        builder.k("uri", false);
        builder.k("mimeType", true);
        builder.k("_meta", true);
        descriptor = builder;
    }

    @Override
    public final void a(ValueEncoder2 encoder, Object o) {
        TextResourceContents value = (TextResourceContents) o;
        AnnotatedDeclaration serialDesc = d();
        FieldWriter output = encoder.beginStructure(serialDesc);
        output.putStringField(serialDesc, 0, value.text);
        output.putStringField(serialDesc, 1, value.uri);
        // Optional fields are written only when non-null, unless isEnabled returns true for this
        // descriptor.
        if (output.isEnabled(serialDesc) || value.mimeType != null) {
            output.putLazyObject(serialDesc, 2, dx8.a, value.mimeType);
        }
        if (output.isEnabled(serialDesc) || value.meta != null) {
            output.putLazyObject(serialDesc, 3, IconsSerializer.INSTANCE, value.meta);
        }
        output.begin(serialDesc);
    }

    @Override
    public final Object b(Decoder2 decoder) {
        AnnotatedDeclaration serialDesc = d();
        lu1 input = decoder.beginStructure(serialDesc);
        // One bit per element read: text 1, uri 2, mimeType 4, _meta 8. For example, only text and
        // uri gives 3.
        int seen = 0;
        String text = null;
        String uri = null;
        String mimeType = null;
        JsonObject2 meta = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = input.n(serialDesc);
            switch (decodeElementIndex) {
                // Index -1 ends the structure. Any index other than 0 to 3 throws.
                case -1:
                    reading = false;
                    break;
                case 0:
                    text = input.s(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    uri = input.s(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    // The current value is passed back in, so a repeated key is decoded with the
                    // previous value available.
                    mimeType = (String) input.v(serialDesc, 2, dx8.a, mimeType);
                    seen |= 4;
                    break;
                case 3:
                    meta = (JsonObject2) input.v(serialDesc, 3, IconsSerializer.INSTANCE, meta);
                    seen |= 8;
                    break;
                default:
                    throw new g35(decodeElementIndex);
            }
        }
        input.b(serialDesc);
        return new TextResourceContents(seen, text, uri, mimeType, meta);
    }

    @Override
    public final KSerializer2[] c() {
        dx8 stringSerializer = dx8.a;
        // The optional elements get nullable serializers, matching the null checks in a.
        return new KSerializer2[]{stringSerializer, stringSerializer, io8.I(stringSerializer), io8.I(IconsSerializer.INSTANCE)};
    }

    @Override
    public final AnnotatedDeclaration d() {
        return descriptor;
    }
}
