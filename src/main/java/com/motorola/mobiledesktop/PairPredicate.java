/*
 * Tests a relation between two Kotlin type constructors.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface PairPredicate {
    public boolean test(TypeConstructor calleeA, TypeConstructor calleeB);
}
