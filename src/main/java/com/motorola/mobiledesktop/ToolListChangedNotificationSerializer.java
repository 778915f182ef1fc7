/*
 * Encodes and decodes ToolListChangedNotification for kotlinx.serialization as a structure of two
 * optional elements: params at index 0, nullable and delegated to RoundedCornerSerializer, and
 * method at index 1, delegated to MethodSerializer. One shared INSTANCE and descriptor are built
 * once at class load. serialize, deserialize and childSerializers must all keep the same index
 * order.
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
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/** Kotlin serializer for {@link ToolListChangedNotification}. */
public final class ToolListChangedNotificationSerializer implements GeneratedSerializer {
    public static final ToolListChangedNotificationSerializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ToolListChangedNotificationSerializer serializer =
                new ToolListChangedNotificationSerializer();
        INSTANCE = serializer;
        // The element count of 2 must match the two addElement calls below and the indices 0 and 1 used in
        // serialize and deserialize.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor =
                new PluginGeneratedSerialDescriptor(
                        "io.modelcontextprotocol.kotlin.sdk.types.ToolListChangedNotification",
                        serializer,
                        2);
        // The true flag marks each element optional, so a decoder accepts input where either one
        // is absent.
        pluginGeneratedSerialDescriptor.addElement("params", true);
        pluginGeneratedSerialDescriptor.addElement("method", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        ToolListChangedNotification obj = (ToolListChangedNotification) value;
        Intrinsics.checkNotNullParameter(obj, "value");
        SerialDescriptor serialDesc = descriptor;
        // beginStructure and endStructure must bracket the element writes, which go out in index
        // order.
        CompositeEncoder output = encoder.beginStructure(serialDesc);
        // params is left out when null unless defaults are encoded; method at index 1
        // is always written.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || obj.params != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, RoundedCornerSerializer.INSTANCE, obj.params);
        }
        output.encodeSerializableElement(serialDesc, 1, MethodSerializer.instance, obj.method);
        output.endStructure(serialDesc);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        SerialDescriptor serialDesc = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDesc);
        boolean z = true;
        // Bit 0 records that params was read and bit 1 that method was read; input holding only
        // method leaves flag = 2, and this mask is handed to the constructor along with the
        // values.
        int flag = 0;
        int index;
        Object obj = null;
        SubscribeMethod method = null;
        while (z) {
            index = input.decodeElementIndex(serialDesc);
            // -1 is CompositeDecoder.DECODE_DONE and ends the loop; elements may arrive in any
            // order, and each branch passes its previous value back in as the old value.
            if (index == -1) {
                z = false;
            } else if (index == 0) {
                obj =
                        input.decodeNullableSerializableElement(
                                serialDesc,
                                0,
                                RoundedCornerSerializer.INSTANCE,
                                obj);
                flag |= 1;
            } else {
                if (index != 1) {
                    // Any index other than 0 or 1 fails instead of being skipped.
                    throw new UnknownFieldException(index);
                }
                method =
                        (SubscribeMethod)
                                input.decodeSerializableElement(
                                        serialDesc,
                                        1,
                                        MethodSerializer.instance,
                                        method);
                flag |= 2;
            }
        }
        input.endStructure(serialDesc);
        // Elements missing from the input are still null here, so params and method may both be
        // null when the constructor receives them.
        return new ToolListChangedNotification(flag, (GenericNotificationParams) obj, method);
    }

    @Override
    public KSerializer[] childSerializers() {
        // The order follows the element indices: a nullable wrapper for params at 0, then method
        // at 1.
        return new KSerializer[] {
            BuiltinSerializersKt.getNullable(RoundedCornerSerializer.INSTANCE), MethodSerializer.instance
        };
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Uses the interface default, since this type has no type parameters.
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
