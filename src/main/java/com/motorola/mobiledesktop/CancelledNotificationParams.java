/*
 * Serializable value with a required request id and an optional reason and JSON meta object. The
 * bitmask constructor is the deserialization path: it throws the missing-field exception when the
 * request id is absent and nulls each optional field whose bit is clear. The two-argument
 * constructor builds instances in code and always leaves meta null. equals, hashCode and toString
 * cover the same three fields.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class CancelledNotificationParams implements NotificationParams {
    public static final CancelledNotificationParamsFactory Companion = new CancelledNotificationParamsFactory();
    public final RequestId requestId;
    public final String reason;
    public final JsonObject meta;

    /**
     * Bit 0 of seen marks requestId, bit 1 reason and bit 2 meta; for example seen = 5 (binary
     * 101) keeps requestId and meta and sets reason to null even if an argument was passed.
     */
    public CancelledNotificationParams(int seen, RequestId requestId, String reason, JsonObject meta) {
        if (1 != (seen & 1)) {
            // the required requestId field is missing
            PluginExceptionsKt.throwMissingFieldException(seen, 1, CancelledNotificationParamsSerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws; throw null just ends the branch so the
            // final fields count as assigned on every path.
            throw null;
        } else {
            this.requestId = requestId;
            if ((seen & 2) == 0) {
                this.reason = null;
            } else {
                this.reason = reason;
            }

            if ((seen & 4) == 0) {
                this.meta = null;
            } else {
                this.meta = meta;
            }

        }
    }

    public CancelledNotificationParams(RequestIdValue requestId, String reason) {
        super();
        this.requestId = requestId;
        this.reason = reason;
        this.meta = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CancelledNotificationParams)) {
            return false;
        } else {
            CancelledNotificationParams that = (CancelledNotificationParams) other;
            RequestId otherRequestId = that.requestId;
            if (!Intrinsics.areEqual(this.requestId, otherRequestId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.reason, that.reason)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.meta, that.meta)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int requestIdHash = this.requestId.hashCode();
        String reason = this.reason;
        int reasonHash;
        if (reason == null) {
            reasonHash = 0;
        } else {
            reasonHash = reason.hashCode();
        }

        JsonObject meta = this.meta;
        // Null fields count as 0, matching the null-safe areEqual in equals; with requestIdHash 2
        // and both optional fields null the result is (2*31+0)*31+0 = 1922.
        return (requestIdHash * 31 + reasonHash) * 31 + (meta != null ? meta.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CancelledNotificationParams(requestId=" + this.requestId + ", reason=" + this.reason + ", meta=" + this.meta + ")";
    }
}
