/*
 * Joins Kotlin's Function0 to Function3 with QuadFunction and ReflectableFunction in one type; it
 * adds no members.
 */
package com.motorola.mobiledesktop;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface CompositeHostApi extends Function0, Function1, Function2, Function3, QuadFunction, ReflectableFunction, Function {
}
