/*
 * Holds a properties object, a list of required names and a type string that defaults to "object".
 * Equality, hashing and toString consider only properties and required, so two instances that
 * differ only in type compare equal and hash alike.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class ToolSchema {
    public static final ToolSchemaCompanion Companion = new ToolSchemaCompanion();
    /**
     * Three slots with only the middle one set. PUBLICATION mode lets concurrent first accesses
     * each run the initializer, and the first value stored is the one kept.
     */
    public static final Lazy[] serializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DeferredValueSupplier(10)), null};
    public final JsonObject properties;
    public final List required;
    public final String type;

    public ToolSchema(int i, JsonObject properties, String type, List required) {
        // The mask marks supplied arguments: bit 1 for properties, 2 for required and 4 for type.
        // For example, a mask of 3 keeps properties and required and sets type to "object".
        if ((i & 1) == 0) {
            this.properties = null;
        } else {
            this.properties = properties;
        }
        if ((i & 2) == 0) {
            this.required = null;
        } else {
            this.required = required;
        }
        if ((i & 4) == 0) {
            this.type = "object";
        } else {
            this.type = type;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ToolSchema)) {
            return false;
        }
        ToolSchema toolSchema = (ToolSchema) obj;
        if (!Intrinsics.areEqual(this.properties, toolSchema.properties) || !Intrinsics.areEqual(this.required, toolSchema.required)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        JsonObject jsonObject2 = this.properties;
        int i = 0;
        int iHashCode = (jsonObject2 == null ? 0 : jsonObject2.hashCode()) * 31;
        List list = this.required;
        if (list != null) {
            i = list.hashCode();
        }
        return iHashCode + i;
    }

    @Override
    public final String toString() {
        return "ToolSchema(properties=" + this.properties + ", required=" + this.required + ")";
    }
}
