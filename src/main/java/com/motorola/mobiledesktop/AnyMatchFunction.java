/*
 * Tests one argument against a set of component filters and returns Boolean true as soon as any
 * filter matches, false when the set is empty or none match. The mode fixed at construction
 * decides how the argument is read: 0 treats it as an Intent checked with matchesIntent, and any
 * other value treats it as an Activity checked with matchesActivity.
 */
package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Intent;

import java.util.Iterator;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AnyMatchFunction implements Function1 {

    /**
     * Only 0 is special, so 1, 2 or -5 all take the Activity branch in invoke.
     */
    public final int mode;
    public final Set predicates;

    public AnyMatchFunction(Set predicates, int mode) {
        this.mode = mode;
        this.predicates = predicates;
    }

    @Override
    public final Object invoke(Object obj) {
        Activity activity;


        switch (this.mode) {
            case 0:
                Intent intent = (Intent) obj;

                // A null argument throws here, before any filter is consulted.
                Intrinsics.checkNotNullParameter(intent, "intent");
                Set<ComponentFilter> predicates = this.predicates;
                // An empty set gives false at once, without building an iterator.
                if (predicates != null && predicates.isEmpty()) {
                    return false;
                }
                Iterator it = predicates.iterator();
                while (it.hasNext()) {
                    // Stops at the first matching filter, so later filters are never evaluated.
                    if (((ComponentFilter) it.next()).matchesIntent(intent)) {
                        return true;
                    }
                }
                return false;
            default:
                activity = (Activity) obj;
                Intrinsics.checkNotNullParameter(activity, "activity");
                Set<ComponentFilter> predicates2 = this.predicates;
                if (predicates2 != null && predicates2.isEmpty()) {
                    return false;
                }
                for (ComponentFilter componentFilter : predicates2) {
                    if (componentFilter.matchesActivity(activity)) {
                        return true;
                    }
                }
                return false;
        }
    }
}
