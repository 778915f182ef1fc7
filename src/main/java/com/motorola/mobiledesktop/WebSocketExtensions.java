/*
 * Immutable value holding six WebSocket extension settings: four flags and two nullable window-bit
 * counts. equals and hashCode read the same six fields in the same order, so equal instances
 * always hash alike and the class can serve as a map key, and toString prints every field by name.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class WebSocketExtensions {
    /**
     * Nullable; a null equals only another null and adds 0 to hashCode.
     */
    public final Integer clientMaxWindowBits;
    public final boolean clientNoContextTakeover;
    public final boolean perMessageDeflate;
    public final Integer serverMaxWindowBits;
    public final boolean serverNoContextTakeover;
    public final boolean unknownValues;

    public WebSocketExtensions(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
        this.perMessageDeflate = perMessageDeflate;
        this.clientMaxWindowBits = clientMaxWindowBits;
        this.clientNoContextTakeover = clientNoContextTakeover;
        this.serverMaxWindowBits = serverMaxWindowBits;
        this.serverNoContextTakeover = serverNoContextTakeover;
        this.unknownValues = unknownValues;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false without a separate check.
        if (!(obj instanceof WebSocketExtensions)) {
            return false;
        }
        WebSocketExtensions webSocketExtensions = (WebSocketExtensions) obj;
        boolean otherPerMessageDeflate = webSocketExtensions.perMessageDeflate;
        boolean perMessageDeflate = this.perMessageDeflate;
        if (perMessageDeflate != otherPerMessageDeflate) {
            return false;
        }
        // Intrinsics.areEqual compares the Integer values null-safely: two nulls match, a null and
        // a number do not, and two boxed 15s match even when they are distinct objects.
        if (!Intrinsics.areEqual(this.clientMaxWindowBits, webSocketExtensions.clientMaxWindowBits)) {
            return false;
        }
        if (this.clientNoContextTakeover != webSocketExtensions.clientNoContextTakeover) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serverMaxWindowBits, webSocketExtensions.serverMaxWindowBits)) {
            return false;
        }
        if (this.serverNoContextTakeover != webSocketExtensions.serverNoContextTakeover) {
            return false;
        }
        if (this.unknownValues != webSocketExtensions.unknownValues) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int perMessageDeflateHash;
        int clientMaxWindowBitsHash;
        int clientNoContextTakeoverHash;
        int serverNoContextTakeoverHash;
        // Starts at 0 so a null serverMaxWindowBits contributes nothing; only a non-null value
        // replaces it below.
        int serverMaxWindowBitsHash = 0;
        boolean perMessageDeflate = this.perMessageDeflate;
        // Starts at 1 and drops to 0 only when unknownValues is false, the inverse of how the
        // other flags are set.
        int unknownValuesHash = 1;
        if (perMessageDeflate) {
            perMessageDeflateHash = 1;
        } else {
            perMessageDeflateHash = 0;
        }
        Integer clientMaxWindowBits = this.clientMaxWindowBits;
        if (clientMaxWindowBits == null) {
            clientMaxWindowBitsHash = 0;
        } else {
            clientMaxWindowBitsHash = clientMaxWindowBits.hashCode();
        }
        boolean clientNoContextTakeover = this.clientNoContextTakeover;
        if (clientNoContextTakeover) {
            clientNoContextTakeoverHash = 1;
        } else {
            clientNoContextTakeoverHash = 0;
        }
        Integer serverMaxWindowBits = this.serverMaxWindowBits;
        if (serverMaxWindowBits != null) {
            serverMaxWindowBitsHash = serverMaxWindowBits.hashCode();
        }
        boolean serverNoContextTakeover = this.serverNoContextTakeover;
        if (serverNoContextTakeover) {
            serverNoContextTakeoverHash = 1;
        } else {
            serverNoContextTakeoverHash = 0;
        }
        boolean unknownValues = this.unknownValues;
        if (!unknownValues) {
            unknownValuesHash = 0;
        }
        // A 31-multiplier fold in which int overflow wraps silently. Example: perMessageDeflate
        // true, clientMaxWindowBits 15 and everything else false or null gives 1*31+15 = 46, then
        // multiplying by 31 four more times gives 42481966; all false and null gives 0.
        return (((((((((perMessageDeflateHash * 31) + clientMaxWindowBitsHash) * 31) + clientNoContextTakeoverHash) * 31) + serverMaxWindowBitsHash) * 31) + serverNoContextTakeoverHash) * 31) + unknownValuesHash;
    }

    @Override
    public final String toString() {
        // A null Integer field prints as "null" through StringBuilder.append.
        StringBuilder sb = new StringBuilder("WebSocketExtensions(perMessageDeflate=");
        sb.append(this.perMessageDeflate);
        sb.append(", clientMaxWindowBits=");
        sb.append(this.clientMaxWindowBits);
        sb.append(", clientNoContextTakeover=");
        sb.append(this.clientNoContextTakeover);
        sb.append(", serverMaxWindowBits=");
        sb.append(this.serverMaxWindowBits);
        sb.append(", serverNoContextTakeover=");
        sb.append(this.serverNoContextTakeover);
        sb.append(", unknownValues=");
        // The helper receives the builder, the last flag and the closing ')', and its return value
        // is the finished string.
        return MiscUtils.appendBoolAndChar(sb, this.unknownValues, ')');
    }
}
