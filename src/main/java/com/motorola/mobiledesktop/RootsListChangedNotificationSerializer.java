/*
 * kotlinx.serialization serializer for RootsListChangedNotification, with two elements: index 0
 * "params" and index 1 "method". serialize writes params only when needed and always writes
 * method. deserialize reads elements in whatever order the decoder yields them and records which
 * ones were seen in a bit mask. That mask goes to the notification's constructor with the decoded
 * values. One shared instance and one descriptor serve all calls.
 */
package com.motorola.mobiledesktop;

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

public final class RootsListChangedNotificationSerializer implements GeneratedSerializer {
    /**
     * Singleton used as the serializer and also passed to the descriptor as its generated
     * serializer.
     */
    public static final RootsListChangedNotificationSerializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        RootsListChangedNotificationSerializer liveDineContainer = new RootsListChangedNotificationSerializer();
        INSTANCE = liveDineContainer;
        // The descriptor has the protocol type's serial name and room for two elements. Both are
        // added as optional, so input may omit either one.
        PluginGeneratedSerialDescriptor changed = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.RootsListChangedNotification", liveDineContainer, 2);
        changed.addElement("params", true);
        changed.addElement("method", true);
        descriptor = changed;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        RootsListChangedNotification value = (RootsListChangedNotification) obj;
        SerialDescriptor descriptor = RootsListChangedNotificationSerializer.descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        NotificationParams notificationParams = value.params;
        // params is only written when it is set or defaults are encoded
        if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || notificationParams != null) {
            beginStructure.encodeNullableSerializableElement(descriptor, 0, RoundedCornerSerializer.INSTANCE, notificationParams);
        }
        // Unlike params, method is always encoded, even when it holds a default.
        beginStructure.encodeSerializableElement(descriptor, 1, MethodSerializer.instance, value.method);
        beginStructure.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The loop ends when decodeElementIndex returns -1, the decoder's signal that no elements
        // remain.
        boolean running = true;
        SerialDescriptor descriptor = RootsListChangedNotificationSerializer.descriptor;
        CompositeDecoder Decoder = decoder.beginStructure(descriptor);
        GenericNotificationParams notificationParams = null;
        // Bit 1 marks params and bit 2 marks method. For example, input with only "method" leaves
        // the mask at 2, and input with both leaves it at 3.
        int seenMask = 0;
        SubscribeMethod valHolder = null;
        while (running) {
            int index = Decoder.decodeElementIndex(descriptor);
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        // Any index other than 0, 1 or -1 aborts decoding with
                        // UnknownFieldException.
                        throw new UnknownFieldException(index);
                    }
                    seenMask |= 2;
                    // The previously decoded value is passed as the old value, so a repeated
                    // "method" element replaces or merges with the earlier one.
                    valHolder = (SubscribeMethod) Decoder.decodeSerializableElement(descriptor, 1, MethodSerializer.instance, valHolder);
                } else {
                    notificationParams = Decoder.decodeNullableSerializableElement(descriptor, 0, RoundedCornerSerializer.INSTANCE, notificationParams);
                    seenMask |= 1;
                }
            } else {
                running = false;
            }
        }
        Decoder.endStructure(descriptor);
        return new RootsListChangedNotification(seenMask, notificationParams, valHolder);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match the element indices: nullable params first, then method.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(RoundedCornerSerializer.INSTANCE), MethodSerializer.instance};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
