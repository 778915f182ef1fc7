/*
 * Kotlin function object that resolves descriptors through one BleDeviceManager, using the
 * manager's module, store, owner and createFunction. The mode chosen at construction fixes what
 * invoke expects and returns. Either a package fragment is built for a name, or a TypeInfo is
 * built for a class id.
 */
package com.motorola.mobiledesktop;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptorMapper implements Function1 {
    public final int mode;
    public final BleDeviceManager resolver;

    public DescriptorMapper(BleDeviceManager bleDeviceManager, int mode) {
        this.mode = mode;
        this.resolver = bleDeviceManager;
    }

    @Override // com.motorola.mobiledesktop.Invoker2
    public final Object invoke(Object p0) {
        // Mode 0 maps a FqName to a PackageFragment. Any other mode maps a TypeArgumentPair
        // to a TypeInfo.
        switch (this.mode) {
            case 0:
                FqName fqName = (FqName) p0;
                Intrinsics.checkNotNullParameter(fqName, "fqName");
                return new PackageFragment((TypeConstructorBridge) this.resolver.module, fqName, 0);
            default:
                TypeArgumentPair typeArgumentPair = (TypeArgumentPair) p0;
                Intrinsics.checkNotNullParameter(typeArgumentPair, "<destruct>");
                PackageRelativeClassId component1 = typeArgumentPair.classId;
                List component2 = typeArgumentPair.typeParameterCounts;
                // Local classes cannot be resolved this way and throw
                // UnsupportedOperationException.
                if (!component1.isLocal) {
                    PackageRelativeClassId outerClassId = component1.getOuterClassId();
                    // A nested class recurses through createFunction on its outer class id,
                    // passing the tail of the counts list so that each nesting level uses its own
                    // leading count. A top-level class looks up its container by package name in
                    // the cached store instead.
                    DesktopMarker createFunction = outerClassId != null ? this.resolver.createFunction(outerClassId, CollectionUtils2.tail(component2)) : (DesktopMarker) ((CachedFunction) this.resolver.store).invoke(component1.packageFqName);
                    boolean isNestedClass = component1.isNestedClass();
                    Marker12 marker12 = (Marker12) this.resolver.owner;
                    PackageRelativeName shortClassName = component1.getShortClassName();
                    // The first entry is this class's type-parameter count. An empty list gives 0;
                    // for example, [2, 1] gives 2 here and passes [1] to the outer class.
                    Integer integer = (Integer) CollectionUtils2.firstOrNull(component2);
                    return new TypeInfo(marker12, createFunction, shortClassName, isNestedClass, integer != null ? integer.intValue() : 0);
                }
                throw new UnsupportedOperationException("Unresolved local class: " + component1);
        }
    }
}
