/*
 * Singleton visibility level named protected_and_package, whose display name is protected with an
 * inline note and whose parent is PROTECTED.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackageVisibility extends AccessModifier2 {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility("protected_and_package", true);

    public ProtectedAndPackageVisibility(String name, boolean flag) {
        super(name, flag);
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final AccessModifier2 getParent() {
        return ProtectionLevel.PROTECTED;
    }

    /**
     * Returns 0 for itself and null for InternalVisibility, marking that pair as not comparable.
     * Returns 1 for PRIVATE and PrivateToThisVisibility and -1 for every other level, PROTECTED
     * included.
     */
    @Override
    public final Integer compareTo(AccessModifier2 visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        if (equals(visibility)) {
            return 0;
        } else if (visibility == InternalVisibility.INSTANCE) {
            return null;
        }

        // Reading the table makes sure it is initialized.
        Map priority = PriorityTable.priorityByKind;
        boolean isWeaker = visibility == PrivateVisibility.PRIVATE ||
            visibility == PrivateToThisVisibility.INSTANCE;

        return isWeaker ? 1 : -1;
    }
}
