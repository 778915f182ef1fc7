package com.motorola.mobiledesktop;

/**
 * Exposes an origin and a route through two getters.
 */
public interface ClientRouteSource {

    ConfigBuilder3 getOrigin();

    KotlinType getRoute();
}
