/*
 * Kotlin Function1 whose selector picks one of three lookups, all backed by the ItemBinding2 held
 * in connector.source. Selectors 0 and 1 take an int index, turn it into a class id through the
 * binding's name table and resolve it. Any other selector resolves a MessageOptions argument
 * against the binding's table.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class MappingFunction implements Function1 {
    public final int selector;
    public final HostServiceConnector connector;

    public MappingFunction(HostServiceConnector hostServiceConnector, int i) {
        this.selector = i;
        this.connector = hostServiceConnector;
    }

    @Override
    public final Object invoke(Object obj) {
        Object findClassDescriptor;
        switch (this.selector) {
            case 0:
                int intValue = ((Number) obj).intValue();
                ItemBinding2 itemBinding2 = (ItemBinding2) this.connector.source;
                PackageRelativeClassId classId = NotificationChannelHelper.lookup((NameTable) itemBinding2.names, intValue);
                yc resolver = (yc) itemBinding2.resolver;
                // Local ids are resolved by the resolver itself; all others go through
                // DescriptorLookup using the resolver's field b.
                if (classId.isLocal) {
                    findClassDescriptor = resolver.b(classId);
                } else {
                    findClassDescriptor = DescriptorLookup.findClassDescriptor((TypeConstructorBridge) resolver.b, classId);
                }
                return findClassDescriptor;
            case 1:
                int intValue2 = ((Number) obj).intValue();
                ItemBinding2 itemBinding22 = (ItemBinding2) this.connector.source;
                PackageRelativeClassId classId2 = NotificationChannelHelper.lookup((NameTable) itemBinding22.names, intValue2);
                // Selector 1 returns null for local ids and for any result that is not a
                // MarkerContract, so callers only ever get a MarkerContract or null.
                if (!classId2.isLocal) {
                    TypeConstructorBridge bridge = (TypeConstructorBridge) ((yc) itemBinding22.resolver).b;
                    Intrinsics.checkNotNullParameter(bridge, "<this>");
                    ResolvedElement findClassDescriptor2 = DescriptorLookup.findClassDescriptor(bridge, classId2);
                    return findClassDescriptor2 instanceof MarkerContract ? (MarkerContract) findClassDescriptor2 : null;
                }
                return null;
            default:
                MessageOptions messageOptions = (MessageOptions) obj;
                // A null argument throws from the Kotlin check before any lookup runs.
                Intrinsics.checkNotNullParameter(messageOptions, "it");
                return DescriptorNames.resolveType(messageOptions, (LookupTable) ((ItemBinding2) this.connector.source).table);
        }
    }
}
