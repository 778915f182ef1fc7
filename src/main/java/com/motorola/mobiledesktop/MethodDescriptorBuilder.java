package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

/**
 * Collects a method's name, owner, parameters and return type. The return type starts as "V", the
 * JVM descriptor for void, with no spec map.
 */
public final class MethodDescriptorBuilder {

    public final String name;
    public final String owner;
    public final ArrayList parameters;
    public ObjectPair returnType;

    public MethodDescriptorBuilder(CheckBoxItemBinding checkBoxItemBinding, String name, String owner) {
        this.name = name;
        this.owner = owner;
        this.parameters = new ArrayList();
        this.returnType = new ObjectPair("V", null);
    }

    public final void addParameter(String type, ParamSpec... paramSpecArr) {
        Intrinsics.checkNotNullParameter(type, "type");
        ArrayList parameters = this.parameters;
        EntryMap entryMap;
        // With no specs the parameter's map is null rather than empty. setReturnType always builds
        // a map, even an empty one. Parameters keep their call order.
        if (paramSpecArr.length != 0) {
            ArraySequence sequence = new ArraySequence(new LazyInitializer2(paramSpecArr, 2), 1);
            int capacity = MapUtil.mapCapacity(IterableUtil.sizeOrDefault(sequence, 10));
            // Whatever size estimate is used, the map starts with a capacity of at least 16.
            int initialCapacity = capacity < 16 ? 16 : capacity;
            LinkedHashMap map = new LinkedHashMap(initialCapacity);
            Iterator iterator = sequence.iterator();
            while (true) {
                MappingIterator mappingIterator = (MappingIterator) iterator;
                if (!mappingIterator.source.hasNext()) {
                    break;
                }
                EntryPair pair = (EntryPair) mappingIterator.next();
                // A later spec with the same key replaces the earlier value but keeps the key's
                // first insertion position.
                map.put(pair.first, (ParamSpec) pair.second);
            }
            entryMap = new EntryMap(map);
        } else {
            entryMap = null;
        }
        parameters.add(new ObjectPair(type, entryMap));
    }

    /**
     * Replaces any earlier return type and drops its specs.
     */
    public final void setReturnTypeFromDesc(TypeDescriptor typeDescriptor) {
        Intrinsics.checkNotNullParameter(typeDescriptor, "type");
        String desc = typeDescriptor.getDescriptor();
        Intrinsics.checkNotNullExpressionValue(desc, "getDesc(...)");
        this.returnType = new ObjectPair(desc, null);
    }

    public final void setReturnType(String type, ParamSpec... paramSpecArr) {
        Intrinsics.checkNotNullParameter(type, "type");
        ArraySequence sequence = new ArraySequence(new LazyInitializer2(paramSpecArr, 2), 1);
        int capacity = MapUtil.mapCapacity(IterableUtil.sizeOrDefault(sequence, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap(initialCapacity);
        Iterator iterator = sequence.iterator();
        while (true) {
            MappingIterator mappingIterator = (MappingIterator) iterator;
            if (!mappingIterator.source.hasNext()) {
                break;
            }
            EntryPair pair = (EntryPair) mappingIterator.next();
            map.put(pair.first, (ParamSpec) pair.second);
        }
        this.returnType = new ObjectPair(type, new EntryMap(map));
    }
}
