/*
 * Declares an abstract class with no members, usable only as a common supertype.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractEmptyBase {}
