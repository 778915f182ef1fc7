/*
 * Holds one prompt message as a role plus polymorphic content, built through the serialization
 * plugin's constructor. Equality and hashing use both fields.
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@CustomSerializer
public final class PromptMessage {
    public static final PromptMessageSerializerHolder Companion = new PromptMessageSerializerHolder();
    public final PolymorphicValue content;
    public final RoleEnum role;
    /**
     * Has two slots. The second is null, and PUBLICATION mode lets concurrent first calls each run
     * the factory while only one result is kept.
     */
    public static final Lazy[] $childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(26)), null};

    // Deserialization constructor: both fields must be present in the mask.
    public PromptMessage(int i, RoleEnum roleEnum, PolymorphicValue argument) {
        // The low two bits must both be set. A mask of 1 gives 1 & 3 = 1, not 3, so the
        // missing-field exception is thrown.
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, PromptMessageSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.role = roleEnum;
        this.content = argument;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PromptMessage)) {
            return false;
        } else {
            PromptMessage message = (PromptMessage) other;
            // Role is compared by reference; content uses a null-tolerant equals.
            if (this.role != message.role) {
                return false;
            } else {
                return Intrinsics.areEqual(this.content, message.content);
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.role.hashCode() * 31 + this.content.hashCode();
    }

    @Override
    public final String toString() {
        return "PromptMessage(role=" + this.role + ", content=" + this.content + ')';
    }
}
