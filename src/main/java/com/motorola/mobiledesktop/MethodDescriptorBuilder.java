/*
 * Collects the signature of one method, given by name and owner. Each addParameter call appends a
 * type string with optional JavaTypeQualifiers, stored as an EntryMap keyed by each qualifier's
 * position in the varargs array. The return type starts as void, "V", until one of the two setters
 * replaces it.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.JavaTypeQualifiers;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

public final class MethodDescriptorBuilder {

    public final String name;
    public final String owner;
    public final ArrayList parameters;
    public ObjectPair returnType;

    /**
     * The CheckBoxItemBinding argument is not stored or used.
     */
    public MethodDescriptorBuilder(CheckBoxItemBinding checkBoxItemBinding, String name, String owner) {
        this.name = name;
        this.owner = owner;
        this.parameters = new ArrayList();
        // Default return descriptor with no qualifiers; it stays in place when neither setter is
        // called.
        this.returnType = new ObjectPair("V", null);
    }

    public final void addParameter(String type, JavaTypeQualifiers... paramSpecArr) {
        Intrinsics.checkNotNullParameter(type, "type");
        ArrayList parameters = this.parameters;
        EntryMap entryMap;
        // With no qualifiers the parameter gets null rather than a map, whereas setReturnType
        // builds a map even when it has no entries.
        if (paramSpecArr.length != 0) {
            Iterable sequence = ArraysKt.withIndex(paramSpecArr);
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sequence, 10));
            // Small qualifier arrays are raised to a capacity of 16, and larger ones keep the
            // capacity that mapCapacity computes for their element count.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap map = new LinkedHashMap(initialCapacity);
            Iterator iterator = sequence.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                IndexedValue pair = (IndexedValue) iterator.next();
                map.put(Integer.valueOf(pair.getIndex()), (JavaTypeQualifiers) pair.getValue());
            }
            entryMap = new EntryMap(map);
        } else {
            entryMap = null;
        }
        parameters.add(new ObjectPair(type, entryMap));
    }

    /**
     * Replaces the return type with the primitive's JVM descriptor and drops any qualifiers, for
     * example "I" for int.
     */
    public final void setReturnTypeFromDesc(JvmPrimitiveType typeDescriptor) {
        Intrinsics.checkNotNullParameter(typeDescriptor, "type");
        String desc = typeDescriptor.getDesc();
        Intrinsics.checkNotNullExpressionValue(desc, "getDesc(...)");
        this.returnType = new ObjectPair(desc, null);
    }

    public final void setReturnType(String type, JavaTypeQualifiers... paramSpecArr) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Builds the index-to-qualifier map the same way addParameter does, but also when the
        // array is empty.
        Iterable sequence = ArraysKt.withIndex(paramSpecArr);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sequence, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap(initialCapacity);
        Iterator iterator = sequence.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            IndexedValue pair = (IndexedValue) iterator.next();
            map.put(Integer.valueOf(pair.getIndex()), (JavaTypeQualifiers) pair.getValue());
        }
        this.returnType = new ObjectPair(type, new EntryMap(map));
    }
}
