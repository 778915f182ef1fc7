/*
 * Immutable result of creating a message, holding role, content, model and an optional stop reason
 * and metadata, and read through CreateMessageResultSerializer. The deserializing constructor
 * takes a bitmask of the fields present, requires the first three and leaves absent optional ones
 * null. equals, hashCode and toString cover all five fields, with the stop reason printed wrapped
 * as StopReason(value=...).
 */
package com.motorola.mobiledesktop;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class CreateMessageResult implements JsonRpcResult {
    public static final Serializers Companion = new Serializers();

    /** Companion of CreateMessageResult: hands out its serializer. */
    public static final class Serializers {
        public final kotlinx.serialization.KSerializer serializer() {
            return CreateMessageResultSerializer.INSTANCE;
        }
    }
    /**
     * One entry per serialized property; only the first is built lazily. PUBLICATION mode lets
     * concurrent first calls each run the supplier, but only one result is kept.
     */
    public static final Lazy[] serializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(12)), null, null, null, null};
    public final SerializableValue2 content;
    public final JsonObject meta;
    public final String model;
    public final String stopReason;
    public final RoleEnum role;

    public CreateMessageResult(int i, RoleEnum roleEnum, SerializableValue2 serializableValue2, String str, String str2, JsonObject jsonObject2) {
        // Bits 1, 2 and 4 mark role, content and model and must all be set. For example, i = 7 or
        // 31 passes, while i = 5 fails because 5 & 7 = 5, and the helper throws naming the missing
        // field, so throw null is never reached.
        if (7 != (i & 7)) {
            PluginExceptionsKt.throwMissingFieldException(i, 7, CreateMessageResultSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.role = roleEnum;
        this.content = serializableValue2;
        this.model = str;
        // Bit 8 marks stopReason and bit 16 marks meta; with i = 7 both stay null whatever
        // arguments were passed.
        if ((i & 8) == 0) {
            this.stopReason = null;
        } else {
            this.stopReason = str2;
        }
        if ((i & 16) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateMessageResult)) {
            return false;
        }
        CreateMessageResult other = (CreateMessageResult) obj;
        if (this.role != other.role) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, other.model)) {
            return false;
        }
        String stopReason2 = this.stopReason;
        // Two null stop reasons are equal and a single null is not; otherwise the strings are
        // compared by value.
        if (stopReason2 == null) {
            if (other.stopReason != null) {
                return false;
            }
        } else if (other.stopReason == null) {
            return false;
        } else if (!Intrinsics.areEqual(stopReason2, other.stopReason)) {
            return false;
        }
        return Intrinsics.areEqual(this.meta, other.meta);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31; a null optional field
        // adds 0.
        int hashCode = this.role.hashCode() * 31;
        int c = LogFormatter.addHash((this.content.hashCode() + hashCode) * 31, 31, this.model);
        String str = this.stopReason;
        int i2 = (c + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return i2 + (jsonObject2 != null ? jsonObject2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.stopReason;
        String reason = str == null ? "null" : MiscUtils.concat3("StopReason(value=", str, ")");
        StringBuilder sb = new StringBuilder("CreateMessageResult(role=");
        sb.append(this.role);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", model=");
        LogFormatter2.appendAll(sb, this.model, ", stopReason=", reason, ", meta=");
        return sb.append(this.meta).append(")").toString();
    }
}
