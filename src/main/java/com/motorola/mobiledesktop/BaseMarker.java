/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.motorola.mobiledesktop;

public abstract class BaseMarker {}
