/*
 * Creating a Placement takes two ints and a Kotlin function; the object holds no state.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.functions.Function1;

public final class Placement {
    public Placement(int first, int second, Function1 spec) {
    }
}
