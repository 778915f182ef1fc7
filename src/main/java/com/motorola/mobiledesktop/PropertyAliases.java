/*
 * Builds, once at class load, a fixed table of eleven qualified property names mapped to the
 * member name used in their place. Examples are name and ordinal on Any, size on Number,
 * collections and primitive arrays, and length on String. From that table it derives
 * groupedMappings, which lists the distinct source short names for each replacement name. keys
 * holds the qualified names and keyNames their short names.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public abstract class PropertyAliases {
    public static final Object mappings;
    public static final LinkedHashMap groupedMappings;
    public static final Set keys;
    public static final Set keyNames;

    static {
        Pair[] pairs = new Pair[11];
        FqNameUnsafe any = StandardNames.ANY;
        // Unlike the other entries, name on Any maps to SettingsRegistry.STRING_TYPE rather than
        // an identifier created here.
        FqName nameProperty = any.child(Name2.identifier("name")).toSafe();
        Name2 stringType = SettingsRegistry.STRING_TYPE;
        pairs[0] = new Pair(nameProperty, stringType);
        FqName ordinalProperty = any.child(Name2.identifier("ordinal")).toSafe();
        Name2 ordinalName = Name2.identifier("ordinal");
        pairs[1] = new Pair(ordinalProperty, ordinalName);
        FqName numberSize = StandardNames.NUMBER.child(Name2.identifier("size"));
        Name2 sizeName = Name2.identifier("size");
        pairs[2] = new Pair(numberSize, sizeName);
        FqName collection = StandardNames.COLLECTION;
        Pair collectionSize = new Pair(collection.child(Name2.identifier("size")), Name2.identifier("size"));
        Pair stringLength = new Pair(StandardNames.STRING.child(Name2.identifier("length")).toSafe(), Name2.identifier("length"));
        // The same COLLECTION parent also maps keys to keySet, values to values and entries to
        // entrySet.
        Pair collectionKeys = new Pair(collection.child(Name2.identifier("keys")), Name2.identifier("keySet"));
        Pair collectionValues = new Pair(collection.child(Name2.identifier("values")), Name2.identifier("values"));
        Pair collectionEntries = new Pair(collection.child(Name2.identifier("entries")), Name2.identifier("entrySet"));
        // Each array size maps to length, so these three keys land in the length group below.
        Pair byteArraySize = new Pair(StandardNames.BYTE_ARRAY.child(Name2.identifier("size")), Name2.identifier("length"));
        Pair intArraySize = new Pair(StandardNames.INT_ARRAY.child(Name2.identifier("size")), Name2.identifier("length"));
        Pair longArraySize = new Pair(StandardNames.LONG_ARRAY.child(Name2.identifier("size")), Name2.identifier("length"));
        pairs[3] = collectionSize;
        pairs[4] = stringLength;
        pairs[5] = collectionKeys;
        pairs[6] = collectionValues;
        pairs[7] = collectionEntries;
        pairs[8] = byteArraySize;
        pairs[9] = intArraySize;
        pairs[10] = longArraySize;
        // With 11 distinct keys all entries are kept, and Kotlin's mapOf keeps them in insertion
        // order.
        mappings = MapsKt.mapOf(pairs);
        Iterable entries = ((Map) mappings).entrySet();
        ArrayList namePairs = new ArrayList<>(CollectionSizes.sizeOrDefault(entries, 10));
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            // Each entry becomes (short name of the source property, replacement name), which
            // drops the owner class.
            namePairs.add(new Pair(((FqName) entry.getKey()).unsafe.shortName(), entry.getValue()));
        }
        // Inverting by replacement name: length collects length from String and size three times
        // from the arrays, while size collects size from Number and Collection.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        for (Pair pair : (ArrayList<Pair>) namePairs) {
            Name2 key = (Name2) pair.second;
            Object value = linkedHashMap.get(key);
            if (value == null) {
                value = new ArrayList<>();
                linkedHashMap.put(key, value);
            }
            ((List) value).add((Name2) pair.first);
        }
        LinkedHashMap distinctMappings = new LinkedHashMap<>(MapSizing.capacityFor(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            // distinct removes repeats while keeping first-seen order, so length ends as [length,
            // size] and size as [size].
            distinctMappings.put(entry.getKey(), CollectionUtils2.distinct((Iterable) entry.getValue()));
        }
        groupedMappings = distinctMappings;
        // Resolves the owner class of every key; the resulting set is not kept.
        Collection ownerMembers = new LinkedHashSet<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) mappings).entrySet()) {
            String prefix = ClassIdMapper.PREFIX;
            // Each key's parent is mapped to a class id, and checkNotNull throws if any owner has
            // none, which would fail class initialization.
            PackageRelativeClassId rawClassId = ClassIdMapper.toClassId(((FqName) entry.getKey()).parent().unsafe);
            Intrinsics.checkNotNull(rawClassId);
            ownerMembers.add(rawClassId.getFqName().child((Name2) entry.getValue()));
        }
        // keys is the live key view of the fixed mappings map, in the same insertion order.
        keys = ((Map) mappings).keySet();
        ArrayList shortNames = new ArrayList<>(CollectionSizes.sizeOrDefault(keys, 10));
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            shortNames.add(((FqName) iterator.next()).unsafe.shortName());
        }
        // Repeated short names such as size collapse into one element of the set.
        keyNames = CollectionUtils2.toSet(shortNames);
    }
}
