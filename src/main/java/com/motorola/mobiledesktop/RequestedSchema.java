package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class RequestedSchema {

    public static final Lazy[] childSerializers = {null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(13)),
            null};
    public static final SerializerHolder Companion = new SerializerHolder();
    public final String type;
    public final JsonObject properties;
    public final List required;

    /**
     * Bit 1 of seenMask marks properties, which must be present. Bit 2 marks required, which is
     * null when absent. Bit 4 marks type, which falls back to "object".
     */
    public RequestedSchema(int seenMask, JsonObject jsonObject2, String value,
            List required) {
        if ((seenMask & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1,
                    RequestedSchemaSerializer.INSTANCE.getDescriptor());
            // This throw ends the branch whatever the call above does, so properties is never
            // assigned from a missing field.
            throw null;
        }
        this.properties = jsonObject2;
        if ((seenMask & 2) == 0) {
            this.required = null;
        } else {
            this.required = required;
        }
        if ((seenMask & 4) == 0) {
            this.type = "object";
        } else {
            this.type = value;
        }
    }

    /**
     * Type is left out of equality, hashing and toString, so schemas that differ only in type
     * compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestedSchema)) {
            return false;
        }
        RequestedSchema other = (RequestedSchema) obj;
        JsonObject jsonObject2 = other.properties;
        if (!Intrinsics.areEqual(this.properties, jsonObject2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.required, other.required)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {

        // Required counts as 0 when null. Properties is dereferenced here, so this needs a
        // non-null properties.
        return ((this.properties.content.hashCode() * 31) + (this.required == null ? 0
                : this.required.hashCode()));
    }

    @Override
    public final String toString() {
        return "RequestedSchema(properties=" + this.properties + ", required=" + this.required + ")";
    }
}
