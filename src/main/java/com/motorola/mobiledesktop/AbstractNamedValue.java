/*
 * Abstract base that implements NamedValue and adds no members of its own.
 */
package com.motorola.mobiledesktop;

public abstract class AbstractNamedValue implements NamedValue {}
