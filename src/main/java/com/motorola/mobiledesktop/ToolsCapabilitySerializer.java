/*
 * kotlinx.serialization serializer for a ToolsDescriptor, in GeneratedSerializer form. It
 * describes the type under the serial name of the Tools server capability, with one optional
 * nullable Boolean element, listChanged. serialize writes that element inside a structure.
 * deserialize reads elements until the decoder reports the end, then builds the result from the
 * value and a mask of which elements appeared. The static block creates the one shared INSTANCE
 * and the descriptor.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class ToolsCapabilitySerializer implements GeneratedSerializer {

    public static final ToolsCapabilitySerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        ToolsCapabilitySerializer toolsCapabilitySerializer = new ToolsCapabilitySerializer();
        INSTANCE = toolsCapabilitySerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ServerCapabilities.Tools", toolsCapabilitySerializer, 1);
        // Passing true marks the element optional, so input may leave listChanged out without
        // failing.
        pluginGeneratedSerialDescriptor.addElement("listChanged", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ToolsDescriptor tools = (ToolsDescriptor) value;
        Intrinsics.checkNotNullParameter(tools, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
        Boolean listChanged = tools.listChanged;
        // The optional field is written when defaults are encoded or when it is set.
        if (encodeDefaults || listChanged != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, listChanged);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        Boolean listChanged = null;
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // -1 is CompositeDecoder.DECODE_DONE, which signals that every element of the object
            // has been read.
            if (index == -1) {
                reading = false;
            } else {
                // The descriptor has only element 0, so any other index raises
                // UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                listChanged = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, listChanged);
                // Bit 0 records that listChanged was present even when its value was null, so the
                // mask separates an absent field from an explicit null; for example,
                // {"listChanged":true} ends with mask 1 and true, while {} ends with mask 0 and
                // null.
                seenMask |= 1;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new ToolsDescriptor(seenMask, listChanged);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The nullable wrapper matches the Boolean? element in the descriptor, so a null value is
        // accepted.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The type has no type parameters, so the interface's default implementation is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
