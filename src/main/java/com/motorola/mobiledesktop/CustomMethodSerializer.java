/*
 * Writes and reads a CustomMethod as a structure with one string element, "value", through
 * kotlinx.serialization encoders and decoders. The static block builds the shared descriptor once.
 * Both serialize and deserialize walk that descriptor in the begin, element, end order that
 * composite encoders and decoders require.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class CustomMethodSerializer implements GeneratedSerializer {
    public static final CustomMethodSerializer INSTANCE = new CustomMethodSerializer();
    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Only value is null-checked, and value must be a CustomMethod or the cast below throws
        // ClassCastException.
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDesc = descriptor;
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeStringElement(serialDesc, 0, ((CustomMethod) value).value);
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        int index;
        String name = null;
        boolean needIndex = true;
        int encodedIndex = 0;
        // Reads element indices until the decoder signals the end with -1, so elements may arrive
        // in any order and a repeated value element overwrites name.
        while (needIndex) {
            index = input.decodeElementIndex(serialDesc);
            switch (index) {
                case -1:
                    needIndex = false;
                    break;
                case 0:
                    name = input.decodeStringElement(serialDesc, 0);
                    // Marks element 0 as read; the CustomMethod constructor receives this flag
                    // with name, and both stay 0 and null when the input has no value element.
                    encodedIndex = 1;
                    break;
                default:
                    // Any index other than 0 or -1 is unknown to this one-element descriptor.
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(serialDesc);
        return new CustomMethod(encodedIndex, name);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.Method.Custom", INSTANCE, 1);
        // false marks the element as required, not optional.
        serialDesc.addElement("value", false);
        descriptor = serialDesc;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Delegates to the library default for serializers without declared type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
