package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

@Serializable
public final class StorageRoot {

    public static final SecondarySerializerFactory Companion = new SecondarySerializerFactory();
    public final String uri;
    public final String name;
    public final JsonObject meta;

    /**
     * All three fields take part in equality.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StorageRoot)) {
            return false;
        }
        StorageRoot value = (StorageRoot) other;
        if (!Intrinsics.areEqual(this.uri, value.uri) || !Intrinsics.areEqual(this.name, value.name) || !Intrinsics.areEqual(this.meta, value.meta)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier hash over uri, name and meta, with 0 standing in for a null
        // name or meta.
        int iHashCode = this.uri.hashCode() * 31;
        String str = this.name;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        JsonObject jsonObject2 = this.meta;
        return iHashCode2 + (jsonObject2 != null ? jsonObject2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Root(uri=" + this.uri + ", name=" + this.name + ", meta=" + this.meta + ")";
    }

    /**
     * Bit 0 of i marks uri as present and is required; bits 1 and 2 mark name and meta, which
     * default to null.
     */
    public StorageRoot(int i, String uri, String name, JsonObject meta) {
        if ((i & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(i, 1, StorageRootSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.uri = uri;
        if ((i & 2) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((i & 4) == 0) {
            this.meta = null;
        } else {
            this.meta = meta;
        }
        if (!StringReplacer.startsWith(uri, "file://", false)) {
            throw new IllegalArgumentException("Root URI must start with 'file://', got: ".concat(uri).toString());
        }
    }
}
