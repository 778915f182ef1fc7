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
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for a tool's annotations: 0 title, 1 readOnlyHint, 2 destructiveHint,
 * 3 idempotentHint, 4 openWorldHint. All five are optional and nullable, and null by default.
 */
public final class ToolAnnotationsSerializer implements GeneratedSerializer {

    public static final ToolAnnotationsSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        ToolAnnotationsSerializer toolAnnotationsSerializer = new ToolAnnotationsSerializer();
        INSTANCE = toolAnnotationsSerializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ToolAnnotations", toolAnnotationsSerializer, 5);
        pluginGeneratedSerialDescriptor.addElement("title", true);
        pluginGeneratedSerialDescriptor.addElement("readOnlyHint", true);
        pluginGeneratedSerialDescriptor.addElement("destructiveHint", true);
        pluginGeneratedSerialDescriptor.addElement("idempotentHint", true);
        pluginGeneratedSerialDescriptor.addElement("openWorldHint", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        ToolAnnotations annotations = (ToolAnnotations) value;
        Intrinsics.checkNotNullParameter(annotations, "value");
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // A field is written when defaults are encoded or when it is set.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || annotations.title != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, annotations.title);
        }
        Boolean[] hints = {annotations.readOnlyHint, annotations.destructiveHint, annotations.idempotentHint, annotations.openWorldHint};
        for (int i = 0; i < hints.length; i++) {
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, i + 1) || hints[i] != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, i + 1, BooleanSerializer.INSTANCE, hints[i]);
            }
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        String title = null;
        Boolean[] hints = new Boolean[4];
        // Bit n is set when element n was read.
        int seenMask = 0;
        boolean reading = true;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                title = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, title);
                seenMask |= 1;
            } else if (index >= 1 && index <= 4) {
                hints[index - 1] = compositeDecoder.decodeNullableSerializableElement(serialDescriptor, index, BooleanSerializer.INSTANCE, hints[index - 1]);
                seenMask |= 1 << index;
            } else {
                throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new ToolAnnotations(seenMask, title, hints[0], hints[1], hints[2], hints[3]);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        KSerializer nullableBoolean = BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE);
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), nullableBoolean, nullableBoolean, nullableBoolean, nullableBoolean};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
