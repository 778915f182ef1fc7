/*
 * Serializable reference to a prompt by name, with an optional title and a type that defaults to
 * Prompt. The int constructor takes a bitmask of which fields were present in the input. Equality,
 * hashing and toString use only name and title.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;

@CustomSerializer
public final class PromptReference implements PolymorphicSerializable {
    public static final SerializerProvider3 Companion = new SerializerProvider3();
    /**
     * Holds one lazily built serializer slot per property, in the order name, title, type; only
     * type has one. PUBLICATION mode may build it more than once but keeps the first value
     * published.
     */
    public static final Lazy[] childSerializers = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(27))};
    public final String name;
    public final String title;
    public final ReferenceTypeEnum type;

    public PromptReference(int i, String str, String str2, ReferenceTypeEnum referenceTypeEnum) {
        // Bit 1 marks name as required, and without it throwMissingFieldException throws, so the
        // throw null after it is never reached. For a mask of 1, title becomes null and type
        // becomes Prompt.
        if (1 != (i & 1)) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, PromptReferenceSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.name = str;
        if ((i & 2) == 0) {
            this.title = null;
        } else {
            this.title = str2;
        }
        if ((i & 4) == 0) {
            this.type = ReferenceTypeEnum.Prompt;
        } else {
            this.type = referenceTypeEnum;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PromptReference)) {
            return false;
        }
        PromptReference promptReference = (PromptReference) obj;
        if (!Intrinsics.areEqual(this.name, promptReference.name) || !Intrinsics.areEqual(this.title, promptReference.title)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        String str = this.title;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PromptReference(name=");
        sb.append(this.name);
        sb.append(", title=");
        return LogFormatter2.appendAndBuild(sb, this.title, ")");
    }
}
