package com.motorola.mobiledesktop;

import kotlinx.serialization.json.JsonObjectSerializer;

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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonObject;

/**
 * Serializer for {@link BlobResourceContents}.
 */
public final class BlobResourceContentsSerializer implements GeneratedSerializer {

    public static final BlobResourceContentsSerializer INSTANCE = new BlobResourceContentsSerializer();

    private static final SerialDescriptor descriptor;

    static {
        // The element count 4 must match the four k calls. Their order fixes the indexes 0 to 3
        // used in a and b.
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.BlobResourceContents", INSTANCE, 4);
        // blob and uri are registered as required; mimeType and _meta as optional.
        builder.addElement("blob", false);
        builder.addElement("uri", false);
        builder.addElement("mimeType", true);
        builder.addElement("_meta", true);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        BlobResourceContents value = (BlobResourceContents) o;
        SerialDescriptor serialDesc = getDescriptor();
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        output.encodeStringElement(serialDesc, 0, value.blob);
        output.encodeStringElement(serialDesc, 1, value.uri);
        // Optional fields are written only when non-null, unless isEnabled returns true for this
        // descriptor.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || value.mimeType != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, value.mimeType);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || value.meta != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, JsonObjectSerializer.INSTANCE, value.meta);
        }
        output.endStructure(serialDesc);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = getDescriptor();
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        // One bit per element read: blob 1, uri 2, mimeType 4, _meta 8. For example, only blob and
        // uri gives 3.
        int seen = 0;
        String blob = null;
        String uri = null;
        String mimeType = null;
        JsonObject meta = null;
        boolean reading = true;
        while (reading) {
            int decodeElementIndex = input.decodeElementIndex(serialDesc);
            switch (decodeElementIndex) {
                // Index -1 ends the structure. Any index other than 0 to 3 throws.
                case -1:
                    reading = false;
                    break;
                case 0:
                    blob = input.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    uri = input.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    // The current value is passed back in, so a repeated key is decoded with the
                    // previous value available.
                    mimeType = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, mimeType);
                    seen |= 4;
                    break;
                case 3:
                    meta = input.decodeNullableSerializableElement(serialDesc, 3, JsonObjectSerializer.INSTANCE, meta);
                    seen |= 8;
                    break;
                default:
                    throw new UnknownFieldException(decodeElementIndex);
            }
        }
        input.endStructure(serialDesc);
        return new BlobResourceContents(seen, blob, uri, mimeType, meta);
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The optional elements get nullable serializers, matching the null checks in a.
        return new KSerializer[]{stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE)};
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
