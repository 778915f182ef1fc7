/*
 * Immutable serializable record of a required name and version plus three optional fields: title,
 * websiteUrl and a list of icons. The deserializing constructor takes a bitmask of the fields that
 * were present and rejects input missing either required field. The two-argument constructor
 * leaves every optional field null. equals compares all five fields, with null equal to null, and
 * hashCode combines the same five, so equal objects hash alike.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.LazyKt;

@Serializable
public final class Implementation {
    public static final ImplementationCompanion Companion;
    public static final Lazy[] childSerializers;
    public final String name;
    public final String version;
    public final String title;
    public final String websiteUrl;
    public final List icons;

    /**
     * Bit 0 marks name, bit 1 version, bit 2 title, bit 3 websiteUrl and bit 4 icons. Example:
     * seenFields 5 gives 5 & 3 = 1, so version is missing and a missing-field exception is thrown;
     * throw null only closes the branch.
     */
    public Implementation(int seenFields, String name, String version, String title, String websiteUrl, List icons) {
        // name and version are required
        if(3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, ImplementationSerializer.INSTANCE.getDescriptor());
            throw null;
        }

        this.name = name;
        this.version = version;
        // An absent optional field becomes null even when a non-null argument was passed for it.
        if((seenFields & 4) == 0) {
            this.title = null;
        }
        else {
            this.title = title;
        }

        if((seenFields & 8) == 0) {
            this.websiteUrl = null;
        }
        else {
            this.websiteUrl = websiteUrl;
        }

        if((seenFields & 16) == 0) {
            this.icons = null;
            return;
        }

        this.icons = icons;
    }

    public Implementation(String name, String version) {
        this.name = name;
        this.version = version;
        this.title = null;
        this.websiteUrl = null;
        this.icons = null;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof Implementation)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.name, ((Implementation)other).name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.version, ((Implementation)other).version)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.title, ((Implementation)other).title)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.websiteUrl, ((Implementation)other).websiteUrl)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.icons, ((Implementation)other).icons)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from name and version through mixHash, then for title and websiteUrl adds the
        // hash, or 0 when null, and multiplies by 31; icons is added last with no multiply. A null
        // name makes this throw.
        int result = LogMessageBuilder.mixHash(this.name.hashCode() * 0x1F, 0x1F, this.version);
        String title = this.title;
        int hashC = 0;
        int titleHash = ((title == null ? 0 : title.hashCode()) + result) * 0x1F;
        String websiteUrl = this.websiteUrl;
        int websiteUrlHash = ((websiteUrl == null ? 0 : websiteUrl.hashCode()) + titleHash) * 0x1F;
        List icons = this.icons;
        if(icons != null) {
            hashC = icons.hashCode();
        }
        return websiteUrlHash + hashC;
    }

    @Override
    public String toString() {
        return "Implementation(name=" + this.name + ", version=" + this.version + ", title=" + this.title + ", websiteUrl=" + this.websiteUrl + ", icons=" + this.icons + ")";
    }

    static
    {
        Companion = new ImplementationCompanion();
        // One slot per field in declaration order; only icons, at index 4, gets a serializer,
        // created lazily with PUBLICATION mode, and the other four slots stay null.
        Lazy[] serializers = new Lazy[5];
        serializers[3] = null;
        serializers[4] = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyFactory2(1));
        childSerializers = serializers;
    }
}
