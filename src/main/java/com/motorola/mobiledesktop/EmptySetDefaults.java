/*
 * Provides a shared scope instance whose class, function and variable name sets are all
 * EmptySets.EMPTY, so every name query answers with nothing.
 */
package com.motorola.mobiledesktop;

import java.util.Set;

public final class EmptySetDefaults extends AbstractMemberScope {
    public static final EmptySetDefaults instance = new EmptySetDefaults();

    @Override
    public final Set getClassNames() {
        return EmptySets.EMPTY;
    }

    @Override
    public final Set getFunctionNames() {
        return EmptySets.EMPTY;
    }

    @Override
    public final Set getVariableNames() {
        return EmptySets.EMPTY;
    }
}
