/*
 * Empty abstract base class that declares no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class BaseMarker2 {}
