package com.motorola.mobiledesktop;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonObject;

@CustomSerializer
public final class InitializeResult implements JsonRpcResult {

    public static final InitializeResultCompanion Companion = new InitializeResultCompanion();

    public final String protocolVersion;

    public final ServerCapabilities capabilities;

    public final Implementation serverInfo;

    public final String instructions;

    public final JsonObject meta;

    /**
     * Bitmask i marks present fields: 1 protocolVersion, 2 capabilities, 4 serverInfo, 8
     * instructions, 16 meta. Bits 2 and 4 are required. For example, i = 6 gives the default
     * version and a null instructions and meta.
     */
    public InitializeResult(int i, String str, ServerCapabilities serverCapabilities, Implementation implementation, String str2, JsonObject jsonObject2) {
        if (6 != (i & 6)) {
            PluginExceptionsKt.throwMissingFieldException(i, 6, InitializeResultDescriptor.INSTANCE.getDescriptor());
            throw null;
        }
        this.protocolVersion = ((i & 1) == 0) ? "2025-06-18" : str;
        this.capabilities = serverCapabilities;
        this.serverInfo = implementation;
        if ((i & 8) == 0) {
            this.instructions = null;
        } else {
            this.instructions = str2;
        }
        if ((i & 16) == 0) {
            this.meta = null;
        } else {
            this.meta = jsonObject2;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitializeResult)) {
            return false;
        }
        InitializeResult initializeResult = (InitializeResult) obj;
        if (!Intrinsics.areEqual(this.protocolVersion, initializeResult.protocolVersion) || !Intrinsics.areEqual(this.capabilities, initializeResult.capabilities) || !Intrinsics.areEqual(this.serverInfo, initializeResult.serverInfo) || !Intrinsics.areEqual(this.instructions, initializeResult.instructions) || !Intrinsics.areEqual(this.meta, initializeResult.meta)) {
            return false;
        }
        return true;
    }

    /**
     * Combines fields with multiplier 31, where a null instructions or meta contributes 0. meta is
     * hashed through its content.
     */
    public final int hashCode() {
        int hashCode = (this.serverInfo.hashCode() + ((this.capabilities.hashCode() + (this.protocolVersion.hashCode() * 31)) * 31)) * 31;
        String str = this.instructions;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return hashCode2 + (jsonObject2 != null ? jsonObject2.content.hashCode() : 0);
    }

    public final String toString() {
        return "InitializeResult(protocolVersion=" + this.protocolVersion + ", capabilities=" + this.capabilities + ", serverInfo=" + this.serverInfo + ", instructions=" + this.instructions + ", meta=" + this.meta + ')';
    }

    /**
     * meta is always null here, while instructions may be null. The other three arguments are
     * rejected when null.
     */
    public InitializeResult(String str, ServerCapabilities serverCapabilities, Implementation implementation, String str2) {
        Intrinsics.checkNotNullParameter(str, "protocolVersion");
        Intrinsics.checkNotNullParameter(serverCapabilities, "capabilities");
        Intrinsics.checkNotNullParameter(implementation, "serverInfo");
        this.protocolVersion = str;
        this.capabilities = serverCapabilities;
        this.serverInfo = implementation;
        this.instructions = str2;
        this.meta = null;
    }
}
