/*
 * kotlinx.serialization serializer for ResourceTemplateReference, used through the INSTANCE
 * singleton over a two-element descriptor: uri, a string, and type, flagged optional. Both
 * directions get the type serializer lazily from ResourceTemplateReference.childSerializers at
 * index 1. serialize encodes both elements in order. deserialize accepts them in whatever order
 * the decoder reports and passes the values plus a bitmask of the fields seen to the
 * ResourceTemplateReference constructor.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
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

public final class ResourceTemplateReferenceSerializer implements GeneratedSerializer {
    /**
     * Declared before the static block, so INSTANCE already exists when the descriptor names it as
     * its serializer.
     */
    public static final ResourceTemplateReferenceSerializer INSTANCE = new ResourceTemplateReferenceSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ResourceTemplateReference", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("uri", false);
        pluginGeneratedSerialDescriptor.addElement("type", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] childSerializers = ResourceTemplateReference.childSerializers;
        // The order must match the descriptor indices: 0 is uri and 1 is type.
        return new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) childSerializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = ResourceTemplateReferenceSerializer.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
        Lazy[] childSerializers = ResourceTemplateReference.childSerializers;
        ReferenceTypeEnum type = null;
        String uri = null;
        boolean reading = true;
        // Bit 1 marks uri as read and bit 2 marks type; input with only uri yields 1, and input
        // with both yields 3.
        int seenFields = 0;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(descriptor);
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop.
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                uri = compositeDecoder.decodeStringElement(descriptor, 0);
                seenFields |= 1;
            } else {
                // Any index other than 0 and 1 raises UnknownFieldException.
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                // The previous type is passed as the old value, so a repeated element is decoded
                // with it available.
                type = compositeDecoder.decodeSerializableElement(descriptor, 1, (KSerializer) childSerializers[1].getValue(), type);
                seenFields |= 2;
            }
        }
        compositeDecoder.endStructure(descriptor);
        // A missing field arrives as null together with its unset bit.
        return new ResourceTemplateReference(seenFields, uri, type);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ResourceTemplateReference reference = (ResourceTemplateReference) value;
        Intrinsics.checkNotNullParameter(reference, "value");
        SerialDescriptor descriptor = ResourceTemplateReferenceSerializer.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
        compositeEncoder.encodeStringElement(descriptor, 0, reference.uri);
        compositeEncoder.encodeSerializableElement(descriptor, 1, (KSerializer) ResourceTemplateReference.childSerializers[1].getValue(), reference.type);
        compositeEncoder.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
