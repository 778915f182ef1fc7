/*
 * Empty abstract base class that declares no members, state or behaviour.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractMarker4 {}
