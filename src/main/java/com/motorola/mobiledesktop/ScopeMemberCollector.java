/*
 * Node handler for a depth-first walk over class descriptors that gathers the members of static
 * scopes into a shared set. beforeChildren decides for each node whether the walk goes further
 * below it. result returns Unit because the output is the filled set.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class ScopeMemberCollector extends DFS.AbstractNodeHandler {
    public final ModuleDescriptor $excluded;
    public final Set $collected;
    public final Function1 $extractor;

    public ScopeMemberCollector(ModuleDescriptor moduleDescriptor, Set set, Function1 function1) {
        this.$excluded = moduleDescriptor;
        this.$collected = set;
        this.$extractor = function1;
    }

    @Override
    public final boolean beforeChildren(Object obj) {
        ClassDescriptor current = (ClassDescriptor) obj;
        Intrinsics.checkNotNullParameter(current, "current");

        // The excluded descriptor is not harvested, but the method still returns true for it, so
        // the walk continues past it.
        if (current != this.$excluded) {
            DescriptorScope staticScope = current.getStaticScope();
            Intrinsics.checkNotNullExpressionValue(staticScope, "getStaticScope(...)");

            if (staticScope instanceof StaticScope) {
                Function1 function1 = this.$extractor;

                Collection contents = (Collection) function1.invoke(staticScope);
                // The extractor chooses which members of the scope are taken; addAll ignores
                // duplicates that are already in the set.
                this.$collected.addAll(contents);
                // Once a StaticScope has been harvested, returning false stops the walk from going
                // below this node. Nodes whose static scope is of another type return true and are
                // walked through.
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object result() {
        return Unit.INSTANCE;
    }
}
