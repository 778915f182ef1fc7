/*
 * Compares two yc5 values by taking x0() from each and passing both to FailureOrigin, together
 * with a checker state built from the shared TypePreparer and RefinerSupplier instances.
 */
package com.motorola.mobiledesktop;

public final class TypeSubtypeChecker implements SubtypeChecker {
    public final TypePreparer typeSystemContext;
    public final TypeCheckerConfig kotlinTypePreparator;

    public TypeSubtypeChecker() {
        TypePreparer typePreparer = TypePreparer.INSTANCE;
        this.typeSystemContext = typePreparer;
        this.kotlinTypePreparator = new TypeCheckerConfig(TypeCheckerConfig.DEFAULT);
    }

    public final boolean isSubtype(yc5 a, yc5 b) {
        RefinerSupplier refinerSupplier = RefinerSupplier.INSTANCE;
        // A new state is built on every call. isSubtype passes false as the first flag and uses
        // areEqual, while isSubtypeStrict passes true and uses isSubtypeOf.
        bg9 state = NotificationChannels.createCheckerState(false, false, null, this.typeSystemContext, refinerSupplier, 6);
        return FailureOrigin.areEqual(state, a.x0(), b.x0());
    }

    public final boolean isSubtypeStrict(yc5 subtype, yc5 supertype) {
        RefinerSupplier refinerSupplier = RefinerSupplier.INSTANCE;
        return FailureOrigin.isSubtypeOf(FailureOrigin.INSTANCE, NotificationChannels.createCheckerState(true, false, null, this.typeSystemContext, refinerSupplier, 6), subtype.x0(), supertype.x0());
    }
}
