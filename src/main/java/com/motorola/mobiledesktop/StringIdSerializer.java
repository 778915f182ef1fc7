/*
 * Serializes a request identifier as a bare string by treating it as an inline value class. The
 * shared descriptor names one required element, the string value. Encoding and decoding both go
 * through the inline encoder or decoder for that descriptor, so the wire form is just the string
 * itself.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StringIdSerializer implements GeneratedSerializer {
    /**
     * This is declared before the static block, so INSTANCE is already set when the block passes
     * it to the descriptor.
     */
    public static final StringIdSerializer INSTANCE = new StringIdSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor generatedDescriptor = new kotlinx.serialization.internal.InlineClassDescriptor("io.modelcontextprotocol.kotlin.sdk.types.RequestId.StringId", INSTANCE);
        // The false flag marks the value element as required.
        generatedDescriptor.addElement("value", false);
        descriptor = generatedDescriptor;
    }

    /**
     * The object must be a RequestIdValue, or the cast throws.
     */
    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        String value = ((RequestIdValue) obj).value;
        SerialDescriptor annotations = descriptor;
        Encoder ValueEncoderVar = valueEncoder2.encodeInline(annotations);
        // A null inline encoder means nothing is written for this value.
        if (ValueEncoderVar != null) {
            ValueEncoderVar.encodeString(value);
        }
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        SerialDescriptor annotations = descriptor;
        String string = decoder2.decodeInline(annotations).decodeString();
        // This rejects a null decoded string before it is wrapped, so a RequestIdValue is never
        // built around null.
        Intrinsics.checkNotNullParameter(string, "value");
        return new RequestIdValue(string);
    }

    /**
     * The single child is the string serializer, which matches the one value element.
     */
    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
