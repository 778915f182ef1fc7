/*
 * Declares two getters: an origin of type ConfigBuilder3 and a route typed as a KotlinType.
 */
package com.motorola.mobiledesktop;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface ClientRouteSource {

    ConfigBuilder3 getOrigin();

    KotlinType getRoute();
}
