/*
 * Holds a serializable reference made of a uri and a ReferenceTypeEnum. The bitmask constructor
 * follows the kotlinx serialization pattern, in which each set bit marks a field read from input.
 * Equality, hashing and toString use only uri, so two references with the same uri but different
 * types are equal.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;

@CustomSerializer
public final class ResourceTemplateReference implements PolymorphicSerializable {
    public static final ResourceTemplateReferenceCompanion Companion = new ResourceTemplateReferenceCompanion();
    public static final Lazy[] childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(27))};
    public final String uri;
    public final ReferenceTypeEnum type;

    public ResourceTemplateReference(int i, String str, ReferenceTypeEnum referenceTypeEnum) {
        // Bit 0 (uri) is required: mask 2 raises a missing-field error, mask 1 keeps uri and
        // defaults type to ResourceTemplate, and mask 3 takes both arguments.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, ResourceTemplateReferenceSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uri = str;
        if ((i & 2) == 0) {
            this.type = ReferenceTypeEnum.ResourceTemplate;
        } else {
            this.type = referenceTypeEnum;
        }
    }

    @Override
    public final boolean equals(Object ref) {
        if (this == ref) {
            return true;
        }
        if (!(ref instanceof ResourceTemplateReference)) {
            return false;
        }
        return Intrinsics.areEqual(this.uri, ((ResourceTemplateReference) ref).uri);
    }

    @Override
    public final int hashCode() {
        return this.uri.hashCode();
    }

    @Override
    public final String toString() {
        return LogFormatter2.concat(new StringBuilder("ResourceTemplateReference(uri="), this.uri, ")");
    }
}
