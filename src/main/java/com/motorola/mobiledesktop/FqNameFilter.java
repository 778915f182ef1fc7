/*
 * Function over qualified names, chosen by kind. Kind 0 asks an AnnotationList to find the stored
 * name, and any other kind is a predicate that is TRUE only when the argument's parent equals the
 * stored name.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FqNameFilter implements Function1 {

    public final FqName fqName;
    public final int kind;

    public FqNameFilter(FqName fqName, int kind) {
        this.kind = kind;
        this.fqName = fqName;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AnnotationList resolver = (AnnotationList) obj;
                Intrinsics.checkNotNullParameter(resolver, "it");
                return resolver.find(this.fqName);
            }
            default: {
                FqName it = (FqName) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                // The root is tested first because parent() throws on it, so a root argument
                // yields FALSE.
                return it.unsafe.isRoot() || !it.parent().equals(this.fqName) ? Boolean.FALSE : Boolean.TRUE;
            }
        }
    }
}
