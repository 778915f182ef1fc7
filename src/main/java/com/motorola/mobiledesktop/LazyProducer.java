/*
 * Supplies one of three values for a PackageFragmentScope, with kind picking which. Kinds 0 and 1
 * return new empty lists. Any other kind builds a map from class-part names to the names they
 * resolve to. That map is derived from the Map returned by the scope's partsLazy.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyProducer implements Function0 {
    public final int kind;
    public final PackageFragmentScope owner;

    public LazyProducer(PackageFragmentScope scope, int kind) {
        this.kind = kind;
        this.owner = scope;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                PackageFragmentScope owner = this.owner;
                String packageFqName = owner.packageInfo.fqName.value;
                // Throws when the package's fqName value is null; otherwise an empty list is
                // returned.
                Intrinsics.checkNotNull(packageFqName, "packageFqName");
                return CollectionsKt.toList(new ArrayList<>());
            }
            case 1: {
                EmptyItems items = EmptyItems.INSTANCE;
                // The initial capacity comes from IterableSizes.sizeOrDefault on EmptyItems, with
                // 10 passed as the fallback.
                return new ArrayList<>(IterableSizes.sizeOrDefault(items, 10));
            }
            default: {
                HashMap<InternalClassName, InternalClassName> hashMap = new HashMap<>();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.owner.partsLazy.invoke()).entrySet()) {
                    String key = (String) entry.getKey();
                    KotlinClassPart part = (KotlinClassPart) entry.getValue();
                    // Each key is a part's internal name, wrapped as an InternalClassName for the
                    // map.
                    InternalClassName partName = InternalClassName.byInternalName(key);
                    ClassHeader header = part.header;
                    ClassKind classKind = (ClassKind) header.kind;
                    int ordinal = classKind.ordinal();
                    // Only two kinds add entries: ordinal 2 maps a part to itself and ordinal 5
                    // maps it to a facade name; every other ordinal is skipped.
                    if (ordinal != 2) {
                        if (ordinal != 5) {
                            continue;
                        }
                        // The header's multifileClassName is used only when the kind is
                        // MULTIFILE_CLASS_PART. Otherwise, or when that name is null, the part is
                        // left out of the map.
                        String facadeName = classKind == ClassKind.MULTIFILE_CLASS_PART ? (String) header.multifileClassName : null;
                        if (facadeName == null) continue;
                        hashMap.put(partName, InternalClassName.byInternalName(facadeName));
                        continue;
                    }
                    hashMap.put(partName, partName);
                }
                return hashMap;
            }
        }
    }
}
