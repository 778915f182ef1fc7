/*
 * Bundles the criteria for one matching rule: either a single name or a collection of names, plus
 * item filters and an extra check function. Every public constructor delegates to the
 * five-argument one and passes null for secondaryName. The name path and the collection path each
 * set exactly one of name or nameList and leave the other null.
 */
package com.motorola.mobiledesktop;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import kotlin.jvm.functions.Function1;

public final class NamedChecks {
    public final Name2 name;
    public final NameMatcher secondaryName;

    public final Function1 additionalChecks;
    public final ItemFilter2[] checks;

    public final Collection nameList;

    public NamedChecks(Name2 name, ItemFilter2[] checks) {
        this(name, checks, ClassFactory.defaultNameChecks);
    }

    public NamedChecks(Name2 name, ItemFilter2[] checks, Function1 additionalChecks) {
        // The checks array is copied, so later changes to the caller's array do not affect this
        // rule; a null checks array throws NullPointerException.
        this(
            Objects.requireNonNull(name, "name"),
            null,
            null,
            Objects.requireNonNull(additionalChecks, "additionalChecks"),
            Arrays.copyOf(checks, checks.length)
        );
    }

    public NamedChecks(Collection nameList, ItemFilter2[] checks, Function1 additionalChecks) {
        this(
            null,
            null,
            Objects.requireNonNull(nameList, "nameList"),
            Objects.requireNonNull(additionalChecks, "additionalChecks"),
            Arrays.copyOf(checks, checks.length)
        );
    }

    public NamedChecks(Set names, ItemFilter2[] checks) {
        this(names, checks, ClassFactory.defaultNameSetChecks);
    }

    public NamedChecks(Name2 name, NameMatcher secondaryName, Collection nameList, Function1 additionalChecks, ItemFilter2... checks) {
        this.name = name;
        this.secondaryName = secondaryName;
        this.nameList = nameList;
        this.additionalChecks = additionalChecks;
        // Unlike the delegating constructors, this one stores the given array itself without
        // copying it.
        this.checks = checks;
    }

}
