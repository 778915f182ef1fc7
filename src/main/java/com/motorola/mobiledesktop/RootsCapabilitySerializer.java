/*
 * kotlinx.serialization serializer for ClientCapabilitiesRoots, whose only element is an optional
 * nullable Boolean named listChanged, under the serial name set in the static block. deserialize
 * reads elements until the decoder reports the end. serialize writes listChanged only when it is
 * non-null or defaults are wanted. Both use the single shared descriptor.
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

public final class RootsCapabilitySerializer implements GeneratedSerializer {
    private static final SerialDescriptor descriptor;
    public static final RootsCapabilitySerializer INSTANCE = new RootsCapabilitySerializer();

    static {
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("io.modelcontextprotocol.kotlin.sdk.types.ClientCapabilities.Roots", INSTANCE, 1);
        // true marks the element as optional, so input without listChanged still decodes.
        pluginGeneratedSerialDescriptor.addElement("listChanged", true);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder2) {
        SerialDescriptor descriptor2 = descriptor;
        CompositeDecoder composite = decoder2.beginStructure(descriptor2);
        boolean z = true;
        Boolean bool = null;
        int i = 0;
        while (z) {
            int n = composite.decodeElementIndex(descriptor2);
            // -1 means no elements remain, index 0 is listChanged, and any other index throws
            // UnknownFieldException.
            if (n == -1) {
                z = false;
            } else if (n != 0) {
                throw new UnknownFieldException(n);
            } else {
                bool = composite.decodeNullableSerializableElement(descriptor2, 0, BooleanSerializer.INSTANCE, bool);
                // i records whether element 0 was read: it stays 0 when listChanged is absent and
                // becomes 1 when it is present, even if the value is null. The constructor gets i
                // alongside bool.
                i = 1;
            }
        }
        composite.endStructure(descriptor2);
        return new ClientCapabilitiesRoots(i, bool);
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One entry, matching the single element: a nullable Boolean.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder valueEncoder2, Object obj) {
        ClientCapabilitiesRoots clientCapabilitiesRoots = (ClientCapabilitiesRoots) obj;
        Intrinsics.checkNotNullParameter(clientCapabilitiesRoots, "value");
        SerialDescriptor descriptor2 = descriptor;
        CompositeEncoder composite = valueEncoder2.beginStructure(descriptor2);
        // A null listChanged is skipped unless the format asks for default values, in which case
        // no elements are written; a non-null value is always written.
        if (composite.shouldEncodeElementDefault(descriptor2, 0) || clientCapabilitiesRoots.listChanged != null) {
            composite.encodeNullableSerializableElement(descriptor2, 0, BooleanSerializer.INSTANCE, clientCapabilitiesRoots.listChanged);
        }
        composite.endStructure(descriptor2);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
    }
}
