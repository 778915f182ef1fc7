/*
 * Declares a single shared BOOLEAN constant, built through the TypedConstant2 constructor from a
 * name string and a predicate function.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class BooleanType extends TypedConstant2 {
    public static final BooleanType BOOLEAN = new BooleanType("Boolean", AlwaysTrueFilter.INSTANCE);

    public BooleanType(String str, Function1 booleanPredicate) {
        super(str, booleanPredicate);
    }
}
