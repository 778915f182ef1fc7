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
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementSerializer;

/**
 * Serializer of JsonRpcNotification: "method" (0, required), "params" (1, optional) and "jsonrpc" (2, optional).
 */
public final class JsonRpcNotificationSerializer implements GeneratedSerializer {
    public static final JsonRpcNotificationSerializer INSTANCE = new JsonRpcNotificationSerializer();
    private static final SerialDescriptor descriptor;

    static {
        PluginGeneratedSerialDescriptor builder = new PluginGeneratedSerialDescriptor(
                "io.modelcontextprotocol.kotlin.sdk.types.JSONRPCNotification", INSTANCE, 3);
        builder.addElement("method", false);
        builder.addElement("params", true);
        builder.addElement("jsonrpc", true);
        descriptor = builder;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        JsonRpcNotification notification = (JsonRpcNotification) value;
        Intrinsics.checkNotNullParameter(notification, "value");
        CompositeEncoder output = encoder.beginStructure(descriptor);
        output.encodeStringElement(descriptor, 0, notification.method);
        // params is left out when null unless defaults are encoded; jsonrpc is always written.
        if (output.shouldEncodeElementDefault(descriptor, 1) || notification.params != null) {
            output.encodeNullableSerializableElement(descriptor, 1, JsonElementSerializer.INSTANCE, notification.params);
        }
        output.encodeStringElement(descriptor, 2, notification.jsonrpc);
        output.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        CompositeDecoder input = decoder.beginStructure(descriptor);
        boolean reading = true;
        int seen = 0;
        String method = null;
        JsonElement params = null;
        String jsonrpc = null;
        while (reading) {
            int index = input.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    method = input.decodeStringElement(descriptor, 0);
                    seen |= 1;
                    break;
                case 1:
                    params = input.decodeNullableSerializableElement(descriptor, 1, JsonElementSerializer.INSTANCE, params);
                    seen |= 2;
                    break;
                case 2:
                    jsonrpc = input.decodeStringElement(descriptor, 2);
                    seen |= 4;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        input.endStructure(descriptor);
        return new JsonRpcNotification(seen, method, params, jsonrpc);
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(JsonElementSerializer.INSTANCE), StringSerializer.INSTANCE};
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
