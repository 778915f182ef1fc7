/*
 * Converts JsonRpcResponse to and from kotlinx.serialization formats as three ordered elements:
 * id, result and jsonrpc. serialize always writes id and jsonrpc. It writes result unless that
 * equals an EmptyResult and the format does not ask for defaults. deserialize reads elements in
 * whatever order the decoder gives and records which ones arrived in a bit mask. It passes the
 * mask with the values to the JsonRpcResponse constructor. The static initializer builds the
 * shared descriptor once, and both directions depend on its element order.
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

public final class JsonRpcResponseSerializer implements GeneratedSerializer {
    public static final JsonRpcResponseSerializer INSTANCE;
    /**
     * Element indexes 0, 1 and 2 used below must match the order of the addElement calls.
     */
    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        JsonRpcResponse value = (JsonRpcResponse) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder mInsets = encoder.beginStructure(descriptor2);
        mInsets.encodeSerializableElement(descriptor2, 0, RequestIdSerializer.INSTANCE, value.id);
        // True when the format is set to write default values, which forces result out even when
        // it is empty.
        boolean shouldEncodeResult = mInsets.shouldEncodeElementDefault(descriptor2, 1);
        JsonRpcResult isKeyguardEnabled = value.result;
        // The result is skipped when it equals the default empty result.
        if (shouldEncodeResult || !Intrinsics.areEqual(isKeyguardEnabled, new EmptyResult())) {
            mInsets.encodeSerializableElement(descriptor2, 1, JsonRpcResultSerializer.INSTANCE, isKeyguardEnabled);
        }
        // jsonrpc is always written, even though the descriptor marks it optional.
        mInsets.encodeStringElement(descriptor2, 2, value.jsonrpc);
        mInsets.endStructure(descriptor2);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder mInsets = decoder.beginStructure(descriptor2);
        RequestId mContext = null;
        JsonRpcResult shouldX = null;
        String jsonrpc = null;
        // Bit mask of the elements that were read.
        int mInsetsTypes = 0;
        boolean visibleBounds = true;
        while (visibleBounds) {
            // -1 means the decoder has no more elements, which ends the loop. Known indexes may
            // come in any order.
            int parent = mInsets.decodeElementIndex(descriptor2);
            if (parent == -1) {
                visibleBounds = false;
            } else if (parent == 0) {
                // The earlier value is passed back in, so a repeated id element is decoded with
                // the prior one available.
                mContext = mInsets.decodeSerializableElement(descriptor2, 0, RequestIdSerializer.INSTANCE, mContext);
                mInsetsTypes |= 1;
            } else if (parent == 1) {
                shouldX = mInsets.decodeSerializableElement(descriptor2, 1, JsonRpcResultSerializer.INSTANCE, shouldX);
                mInsetsTypes |= 2;
            } else if (parent != 2) {
                // Any index other than 0–2 stops decoding with UnknownFieldException.
                throw new UnknownFieldException(parent);
            } else {
                jsonrpc = mInsets.decodeStringElement(descriptor2, 2);
                // Example: input holding only id and jsonrpc leaves the mask at 1|4 = 5, with
                // result still null.
                mInsetsTypes |= 4;
            }
        }
        mInsets.endStructure(descriptor2);
        // Missing elements stay null here; the mask tells the constructor which ones were actually
        // present.
        return new JsonRpcResponse(mInsetsTypes, mContext, shouldX, jsonrpc);
    }

    static {
        JsonRpcResponseSerializer jsonRpcResponseSerializer = new JsonRpcResponseSerializer();
        INSTANCE = jsonRpcResponseSerializer;
        // The string is the serial name written into the descriptor, and 3 is the element count.
        PluginGeneratedSerialDescriptor mContrastEnforcementEnabled = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.JSONRPCResponse", jsonRpcResponseSerializer, 3);
        // The second argument marks optionality: id is required, while result and jsonrpc may be
        // absent.
        mContrastEnforcementEnabled.addElement("id", false);
        mContrastEnforcementEnabled.addElement("result", true);
        mContrastEnforcementEnabled.addElement("jsonrpc", true);
        descriptor = mContrastEnforcementEnabled;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Serializers are listed in element-index order: id, result, jsonrpc.
        return new KSerializer[]{RequestIdSerializer.INSTANCE, JsonRpcResultSerializer.INSTANCE, StringSerializer.INSTANCE};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The type is not generic, so the GeneratedSerializer default is used.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
