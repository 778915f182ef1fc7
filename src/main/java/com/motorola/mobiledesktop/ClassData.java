/*
 * Holds four Kotlin reflection metadata objects as one immutable value with field-wise equality,
 * hashing and a readable form.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;

/**
 * Value type whose identity is all four fields, so two instances built from equal parts compare
 * and hash the same.
 */
public final class ClassData
{

    public final NameResolver nameResolver;

    public final ProtoBuf.Class classProto;

    public final BinaryVersion metadataVersion;

    public final SourceElement sourceElement;

    public ClassData(NameResolver nameResolver, ProtoBuf.Class classProto, BinaryVersion metadataVersion, SourceElement sourceElement)
    {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.sourceElement = sourceElement;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof ClassData))
        {
            return false;
        }

        ClassData other = (ClassData) obj;
        NameResolver nameResolver = other.nameResolver;

        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field does not throw here.
        if (!Intrinsics.areEqual(this.nameResolver, nameResolver))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.classProto, other.classProto))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.metadataVersion, other.metadataVersion))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceElement, other.sourceElement))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        // Folds the fields in declaration order as ((nameResolver*31 + classProto)*31 +
        // metadataVersion)*31 + sourceElement. With hashes 1, 2, 3 and 4 this gives
        // ((31+2)*31+3)*31+4 = 31810. It calls hashCode on each field directly, so every field
        // must be non-null before the instance is hashed or put in a hash-based collection.
        return this.sourceElement.hashCode() + ((this.metadataVersion.hashCode() + ((this.classProto.hashCode() + (this.nameResolver.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString()
    {
        return "ClassData(nameResolver=" + this.nameResolver + ", classProto=" + this.classProto + ", metadataVersion=" + this.metadataVersion + ", sourceElement=" + this.sourceElement + ')';
    }
}
