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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

/**
 * Serializer of SetLevelRequestParams (logging/setLevel): level is required, _meta may be absent.
 * Written after LoggingMessageParamsSerializer, which writes the same level and _meta elements.
 */
public final class SetLevelRequestParamsSerializer implements GeneratedSerializer {
    public static final SetLevelRequestParamsSerializer INSTANCE = new SetLevelRequestParamsSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.SetLevelRequestParams", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("level", false);
        pluginGeneratedSerialDescriptor.addElement("_meta", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{(KSerializer) SetLevelRequestParams.childSerializers[0].getValue(), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = SetLevelRequestParamsSerializer.descriptor;
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Bit 0 level, bit 1 _meta; the mask goes to the constructor as is.
        int seen = 0;
        Object level = null;
        JsonObject meta = null;
        boolean reading = true;
        while (reading) {
            int index = composite.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                level = composite.decodeSerializableElement(descriptor, 0, (KSerializer) SetLevelRequestParams.childSerializers[0].getValue(), level);
                seen |= 1;
            } else if (index == 1) {
                meta = composite.decodeNullableSerializableElement(descriptor, 1, JsonObjectSerializer.INSTANCE, meta);
                seen |= 2;
            } else {
                throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        return new SetLevelRequestParams(seen, (LoggingLevel) level, meta);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        SetLevelRequestParams params = (SetLevelRequestParams) value;
        Intrinsics.checkNotNullParameter(params, "value");
        SerialDescriptor descriptor = SetLevelRequestParamsSerializer.descriptor;
        CompositeEncoder writer = encoder.beginStructure(descriptor);
        writer.encodeSerializableElement(descriptor, 0, (KSerializer) SetLevelRequestParams.childSerializers[0].getValue(), params.level);
        // _meta is written when non-null or when defaults are encoded.
        if (writer.shouldEncodeElementDefault(descriptor, 1) || params.meta != null) {
            writer.encodeNullableSerializableElement(descriptor, 1, JsonObjectSerializer.INSTANCE, params.meta);
        }
        writer.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
