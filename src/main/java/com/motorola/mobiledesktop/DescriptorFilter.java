/*
 * A one-argument function whose behavior depends on which constructor built it. The one-argument
 * form tests a member and passes it only when its visibility is not hidden and no inaccessible
 * element is found for it relative to the owner. The four-argument form keeps only the owner,
 * resolves it for a type refiner argument and returns null.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptorFilter implements Function1 {
    public final int kind;
    public final fn1 owner;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                KindedCollectionHolder member = (KindedCollectionHolder) obj;
                if (!VisibilityUtils.isHidden(member.getVisibility())) {
                    if (this.owner == null) {
                        // A null owner is reported, and if reportNull returns, throw null raises a
                        // NullPointerException.
                        VisibilityUtils.reportNull(3);
                        throw null;
                    } else if (VisibilityUtils.findInaccessible(VisibilityUtils.DEFAULT_RECEIVER, member, this.owner) == null) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            default:
                Intrinsics.checkNotNullParameter((SharedInstance) obj, "kotlinTypeRefiner");
                DescriptorResolver.resolve(this.owner);
                return null;
        }
    }

    public DescriptorFilter(fn1 owner, TypeScope scope, AnnotatedType lastSegment, TypeOptions options) {
        this.kind = 1;
        this.owner = owner;
    }

    public DescriptorFilter(fn1 owner) {
        this.kind = 0;
        this.owner = owner;
    }
}
