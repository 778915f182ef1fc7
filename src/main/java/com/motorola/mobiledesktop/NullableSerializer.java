/*
 * Wraps a KSerializer so the value may be null. Encoding writes a not-null mark and then the value
 * through the wrapped serializer, or else a null marker; decoding reads that mark first and
 * returns null when it is absent. The descriptor is the wrapped one marked nullable, and equality
 * and hash code depend on the wrapped serializer alone.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.SerialDescriptorForNullable;

public final class NullableSerializer implements KSerializer {

    public final KSerializer serializer;

    public final SerialDescriptorForNullable descriptor;

    public NullableSerializer(KSerializer serializer) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        this.serializer = serializer;
        this.descriptor = new SerialDescriptorForNullable(serializer.getDescriptor());
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        if (value != null) {
            encoder.encodeNotNullMark();
            encoder.encodeSerializableValue(serializer, value);
        } else {
            encoder.encodeNull();
        }
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Reads the mark before the value, in the same order serialize writes them.
        return decoder.decodeNotNullMark() ? decoder.decodeSerializableValue(this.serializer) : null;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so an object of any other class never equals this one.
        if (obj == null || NullableSerializer.class != obj.getClass()) {
            return false;
        }
        NullableSerializer nullableSerializer = (NullableSerializer) obj;
        if (!Intrinsics.areEqual(this.serializer, nullableSerializer.serializer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the same field as equals, so equal wrappers share a hash code.
        return this.serializer.hashCode();
    }
}
