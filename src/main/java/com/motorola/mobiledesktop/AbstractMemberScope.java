/*
 * Supplies a default DescriptorScope in which every lookup finds nothing: contributed functions,
 * variables and views come back as an empty list, and classifier and class-name lookups return
 * null. getFunctionNames and getVariableNames ask collectViews for every declaration and collect
 * names from it. A subclass only has to override collectViews for those name sets to fill up.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractMemberScope implements DescriptorScope {
    @Override
    public Set getClassNames() {
        // Callers get null here, not an empty set, so they must check for it.
        return null;
    }

    @Override
    public Collection getContributedFunctions(Name2 name, LookupLocationMarker lookupLocation) {
        Intrinsics.checkNotNullParameter(name, "name");
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public Collection collectViews(DescriptorKindFilter kindFilter, Function1 nameFilter) {
        Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public ClassifierDescriptor describeElement(Name2 name, MarkerInterface8 location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return null;
    }

    @Override
    public Set getFunctionNames() {
        // AlwaysTrueFilter lets every name through. With the base collectViews the loop sees
        // nothing and the set stays empty.
        Iterable declarations = collectViews(DescriptorKindFilter.FUNCTIONS, AlwaysTrueFilter.INSTANCE);
        // LinkedHashSet keeps names in first-seen order and stores each name once, even if several
        // descriptors share it.
        Set result = new LinkedHashSet();
        for (Object t : declarations) {
            if (t instanceof SimpleFunctionDescriptor) {
                Name2 declaration = ((SimpleFunctionDescriptor) t).getName();
                Intrinsics.checkNotNullExpressionValue(declaration, "getName(...)");
                result.add(declaration);
            }
        }
        return result;
    }

    @Override
    public Collection getContributedVariables(Name2 name, MarkerInterface8 location) {
        Intrinsics.checkNotNullParameter(name, "name");
        return kotlin.collections.EmptyList.INSTANCE;
    }

    @Override
    public Set getVariableNames() {
        // This also keeps only SimpleFunctionDescriptor entries, taken from the VARIABLES kind
        // filter.
        Iterable declarations = collectViews(DescriptorKindFilter.VARIABLES, AlwaysTrueFilter.INSTANCE);
        Set result = new LinkedHashSet();
        for (Object t : declarations) {
            if (t instanceof SimpleFunctionDescriptor) {
                Name2 declaration = ((SimpleFunctionDescriptor) t).getName();
                Intrinsics.checkNotNullExpressionValue(declaration, "getName(...)");
                result.add(declaration);
            }
        }
        return result;
    }
}
