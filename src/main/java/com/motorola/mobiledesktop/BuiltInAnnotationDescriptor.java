/*
 * Holds an annotation made from a built-ins object, a qualified name and a map of value arguments,
 * and exposes them through the bi interface. The type is not computed in the constructor: it is
 * wrapped in a Kotlin lazy and resolved on the first getType call, after which the same value is
 * returned.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class BuiltInAnnotationDescriptor implements bi {
    public final qc5 builtIns;
    public final ju3 fqName;
    public final Map allValueArguments;
    public final Object lazyType;

    public BuiltInAnnotationDescriptor(qc5 builtIns, ju3 fqName, Map allValueArguments) {
        Intrinsics.checkNotNullParameter(builtIns, "builtIns");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.builtIns = builtIns;
        this.fqName = fqName;
        this.allValueArguments = allValueArguments;
        // PUBLICATION mode may let several threads run the initializer at once, but only the first
        // value to be published is kept and returned to all callers.
        this.lazyType = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer2(this, 4));
    }

    @Override // com.motorola.mobiledesktop.bi
    public final ju3 a() {
        return this.fqName;
    }

    @Override // com.motorola.mobiledesktop.bi
    public final Map b() {
        return this.allValueArguments;
    }

    @Override // com.motorola.mobiledesktop.bi
    public final wq8 getSource() {
        return wq8.H1;
    }

    @Override // com.motorola.mobiledesktop.bi
    public final yc5 getType() {
        Object value = ((Lazy) this.lazyType).getValue();
        // A null from the lazy fails here with an exception instead of leaking out of a method
        // typed as non-null.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (yc5) value;
    }
}
