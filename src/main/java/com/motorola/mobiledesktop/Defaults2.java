/*
 * Holds a shared singleton and a default NullabilityStates built from an empty map.
 */
package com.motorola.mobiledesktop;

public final class Defaults2 {
    public static final Defaults2 instance = new Defaults2();
    public static final NullabilityStates defaultValue = new NullabilityStates(kotlin.collections.MapsKt.emptyMap());
}
